package com.welnedor.android.shoppingmallandroid.adapter;

/**
 * Receives the position of the tapped image in the adapter's list.
 */
public interface ImagePagerAdapter$OnClickItemListener {
	
	public void onClickItem(int index);
}
