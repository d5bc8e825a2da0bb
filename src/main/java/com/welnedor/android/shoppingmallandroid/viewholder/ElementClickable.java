package com.welnedor.android.shoppingmallandroid.viewholder;

import android.view.View;

/**
 * Interface for both view-able and item-able inside the RecyclerView.
 * If an element can be redirected to another place, it should be 
 * ElementClickable
 */
public interface ElementClickable {
	public void setOnElementClickListener(OnElementClickListener listener);
    /**
     * Returns whether the listener was called with this element and the clicked view.
     */
    public boolean performElementClick(OnElementClickListener listener, View view);
}
