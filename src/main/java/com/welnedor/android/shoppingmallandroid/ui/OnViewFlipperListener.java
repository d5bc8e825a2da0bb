/*
 * Supplies the view that CustomizeViewFlipper inserts on each forward or backward flip.
 */
package com.welnedor.android.shoppingmallandroid.ui;

import android.view.View;

public interface OnViewFlipperListener {
	public View getNextView();
	public View getPreviousView();
}
