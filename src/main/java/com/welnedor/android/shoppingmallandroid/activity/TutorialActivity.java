/*
 * Shows a four-page tutorial in a ViewFlipper driven by swipe gestures. currentPage tracks the
 * visible page from 1 to 4, and moving forward past the last page opens MainActivity.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.welnedor.android.shoppingmallandroid.R;

public class TutorialActivity extends MyBaseActivity implements View.OnTouchListener {

    private int currentPage;
    private ViewFlipper viewFlipper;
    private float touchStartX;

    public void onCreate (Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_tutorial);
        this.currentPage = 1;
        this.viewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
        this.viewFlipper.setOnTouchListener(this);
        
    }

    @Override
	protected void setPiwikPageParams() {
		
	}

	@SuppressWarnings("deprecation")
	@Override
    public boolean onTouch (View v, MotionEvent event) {

        boolean success = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float touchEndX = event.getX();

            // On release, a rightward move of more than 100 px goes back unless on page 1. Any
            // other release, taps and left swipes included, goes forward, and on page 4 it opens
            // MainActivity instead. Example: down at x=50 and up at x=200 gives 150, so back; up
            // at x=120 gives 70, so forward.
            if (touchEndX - touchStartX > 100 && this.currentPage != 1) {

                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                viewFlipper.showPrevious();
                this.currentPage--;

            } else {

                if (this.currentPage != 4) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                    viewFlipper.showNext();
                    this.currentPage++;
                } else {
                    final Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                }
            }
        } else {
            // Events other than down and up are reported as unhandled.
            success = false;
        }

        return success;
    }

}
