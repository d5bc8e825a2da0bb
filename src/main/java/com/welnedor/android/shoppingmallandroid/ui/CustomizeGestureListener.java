/*
 * Turns a horizontal fling into a flingNext or flingPrevious call on its OnFlingListener.
 */
package com.welnedor.android.shoppingmallandroid.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class CustomizeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private OnFlingListener flingListener; 
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, 
			float velocityX, float velocityY) {
		// With no listener set, the default handling applies.
		if(flingListener == null) return super.onFling(e1, e2, velocityX, velocityY);
		 
		float xDown = e1.getX();
		float xUp = e2.getX();
		float yDown = e1.getY();
		float yUp = e2.getY();
		float offsetThreshold = 30;
		float velocityThreshold = 50;
		
		// Example: down at x=200 and up at x=100 with velocityX -800 passes both thresholds, since
		// 100 > 30 and 800 > 50.
		if(!((Math.abs(xDown - xUp) > offsetThreshold) && 
			 (Math.abs(velocityX) > velocityThreshold)))
			return false;
		// A fling that moves further vertically than horizontally is consumed without flipping.
		if(Math.abs(xDown - xUp) < Math.abs(yDown - yUp)) return true;
		// Moving left (x decreasing) means next; moving right means previous.
		if(xUp < xDown) flingListener.flingNext();
		else flingListener.flingPrevious();
		
		return true;
	}
	
	public OnFlingListener getOnFlingListener() {
		return flingListener;
	}
	
	public void setOnFlingListener(OnFlingListener flingListener) {
		this.flingListener = flingListener;
	}
}
