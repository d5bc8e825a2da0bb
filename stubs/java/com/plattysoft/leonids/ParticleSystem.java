/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry serves: a plain
 * burst. oneShot puts copies of the drawable over the emitter view's centre, in the activity's content
 * view, moves each in a random direction at a random speed in the range (px per ms), fades each out over
 * its last fadeOut ms and removes it when its time to live is over.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float minSpeed;
    private float maxSpeed;
    private long fadeOut;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] from = new int[2];
        int[] to = new int[2];
        emitter.getLocationInWindow(from);
        parent.getLocationInWindow(to);
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            particle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final float x = from[0] - to[0] + (emitter.getWidth() - particle.getMeasuredWidth()) / 2f;
            final float y = from[1] - to[1] + (emitter.getHeight() - particle.getMeasuredHeight()) / 2f;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            final float speedX = (float) (speed * Math.cos(angle));
            final float speedY = (float) (speed * Math.sin(angle));
            parent.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ValueAnimator life = ValueAnimator.ofFloat(0, timeToLive);
            life.setDuration(timeToLive);
            life.setInterpolator(new LinearInterpolator());
            life.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float time = (Float) animation.getAnimatedValue();
                    particle.setTranslationX(x + speedX * time);
                    particle.setTranslationY(y + speedY * time);
                    float left = timeToLive - time;
                    particle.setAlpha(left >= fadeOut ? 1 : left / fadeOut);
                }
            });
            life.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(particle);
                }
            });
            life.start();
        }
    }
}
