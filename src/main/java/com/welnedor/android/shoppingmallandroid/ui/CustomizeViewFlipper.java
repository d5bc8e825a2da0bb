/*
 * A ViewFlipper that flips on horizontal swipes and keeps at most two children: the newly supplied
 * view at index 0 and the view it replaced at index 1. Swiping only works after
 * setOnViewFlipperListener has run. That call wires up a CustomizeGestureListener, which reports
 * flings back to this view's flingNext and flingPrevious, and those methods ask
 * OnViewFlipperListener for the view to show.
 */
package com.welnedor.android.shoppingmallandroid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.welnedor.android.shoppingmallandroid.R;

public class CustomizeViewFlipper extends ViewFlipper 
		implements OnFlingListener {
	
	private GestureDetector gestureDetector = null;
	private OnViewFlipperListener flipperListener = null;
	
	public CustomizeViewFlipper(Context context) {
		super(context);
	}
	
	public CustomizeViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnViewFlipperListener(Context context, 
		OnViewFlipperListener flipperListener) {
		this.flipperListener = flipperListener;
		CustomizeGestureListener gestureListener = new CustomizeGestureListener();
		gestureListener.setOnFlingListener(this);
		// Until this runs, gestureDetector is null and touches get the default interception.
		gestureDetector = new GestureDetector(context, gestureListener);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    // Once a detector exists, only its result decides interception.
	    if(gestureDetector != null) 
	    	return gestureDetector.onTouchEvent(event);
	    
	    return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public void flingNext() {
		if(flipperListener == null) return; 
		
		int viewCount = getChildCount();
		// Dropping the older view keeps at most two children. Example: [B, A] becomes [B], then C
		// is added to give [C, B], and C is shown.
		if(viewCount == 2) removeViewAt(1);
		View nextView = flipperListener.getNextView();
		addView(nextView, 0);
		
		// The very first view is just added, with no animation.
		if(viewCount == 0) return;
		setInAnimation(getContext(), R.anim.view_flipper_push_right_in);
		setOutAnimation(getContext(), R.anim.view_flipper_push_right_out);  
		setDisplayedChild(0);
	}
	
	@Override
	public void flingPrevious() {
		if(flipperListener == null) return;
		
		int viewCount = getChildCount();
		// With a single child there is nothing to go back to, so no view is requested.
		if(1 == (viewCount)) return;
		if(viewCount == 2) removeViewAt(1);
		View previousView = flipperListener.getPreviousView();
		addView(previousView , 0);
		
		if(viewCount == 0) return;
		setInAnimation(getContext(), R.anim.view_flipper_push_left_in);
		setOutAnimation(getContext(), R.anim.view_flipper_push_left_out);
		setDisplayedChild(0);
	}
}
