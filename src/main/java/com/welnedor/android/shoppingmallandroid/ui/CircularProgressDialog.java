package com.welnedor.android.shoppingmallandroid.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ProgressAnimatorListener;
import unnamed.ProgressUpdateListener;

/**
 * A progress dialog showing a wheel that fills once a second, swapping its two colours on every
 * turn. The flag says whether back or an outside tap may cancel it.
 */
public class CircularProgressDialog extends Dialog {
    private ProgressWheel progressWheel;
    private int nextColor = Color.WHITE;
    private ValueAnimator animator;

    public CircularProgressDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCancelable(cancelable);
        progressWheel = new ProgressWheel(context);
        progressWheel.setProgressColor(Color.rgb(255, 90, 95));
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        setContentView(progressWheel, new ViewGroup.LayoutParams(size, size));
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ProgressAnimatorListener(this));
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    @Override
    public void dismiss() {
        animator.cancel();
        super.dismiss();
    }

    public static ProgressWheel getProgressWheel(CircularProgressDialog dialog) {
        return dialog.progressWheel;
    }

    public static int getNextColor(CircularProgressDialog dialog) {
        return dialog.nextColor;
    }

    public static void setNextColor(CircularProgressDialog dialog, int color) {
        dialog.nextColor = color;
    }

    /**
     * A ring: the background colour all round, the progress colour over the filled part (0 to 1)
     * clockwise from the top.
     */
    public static class ProgressWheel extends View {
        private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF bounds = new RectF();
        private float progress;

        public ProgressWheel(Context context) {
            super(context);
            float stroke = 4 * context.getResources().getDisplayMetrics().density;
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(stroke);
            backgroundPaint.setColor(Color.TRANSPARENT);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(stroke);
        }

        public void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }

        public int getProgressColor() {
            return progressPaint.getColor();
        }

        public void setProgressColor(int color) {
            progressPaint.setColor(color);
            invalidate();
        }

        public void setProgressBackgroundColor(int color) {
            backgroundPaint.setColor(color);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = progressPaint.getStrokeWidth() / 2;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
            canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        }
    }
}
