/*
 * Callbacks that report an upward or downward scroll as a percentage.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

public interface OnTabFragmentInteractListener {
    public void scrollUp(int percentage);
    public void scrollDown(int percentage);
}
