/*
 * Callback that receives a row's holder and the specific view clicked inside it.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnElementClickListener {
    public void onElementClick(RecyclerView.ViewHolder holder, View view);
}
