/*
 * Callbacks for a leftward fling (next) or a rightward fling (previous).
 */
package com.welnedor.android.shoppingmallandroid.ui;

public interface OnFlingListener {
	public void flingNext();
	
	public void flingPrevious();
}
