package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 
 * Empty view for certain tab
 * 
 */
public class EmptyTabViewHolder extends RecyclerView.ViewHolder {

	/**
	 * 
	 * Construction function
	 * 
	 * @param itemView
	 * 
	 */
	public EmptyTabViewHolder(View itemView) {
		// Holds no child views; the layout passed in is shown unchanged.
		super(itemView);
		
	}

}
