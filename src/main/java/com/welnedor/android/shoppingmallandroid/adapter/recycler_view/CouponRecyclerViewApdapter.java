/*
 * Shows Coupon objects as coupon cards with a single view type and opens RedeemActivity with the
 * tapped coupon's id. Every holder gets this adapter as its click listener. updateDataSet swaps
 * the whole list and asks RecyclerView to rebind all rows.
 */
package com.welnedor.android.shoppingmallandroid.adapter.recycler_view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.welnedor.android.shoppingmallandroid.model.Coupon;
import com.welnedor.android.shoppingmallandroid.viewholder.CouponViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;

import java.util.ArrayList;
import java.util.List;

public class CouponRecyclerViewApdapter extends RecyclerView.Adapter<CouponViewHolder> implements OnElementClickListener {

    private List coupons = new ArrayList();
    private String parentPage;


    public CouponRecyclerViewApdapter( List coupons, String parentPage ) {
        this.coupons = coupons;
        this.parentPage = parentPage;
    }


    /**
     * Replaces the list reference and then calls notifyDataSetChanged, which makes RecyclerView
     * rebind every visible row. Without the notify, getItemCount and onBindViewHolder would read
     * the new list while the views still showed the old one.
     */
    public void updateDataSet(List coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }


    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CouponViewHolder holder = new CouponViewHolder( LayoutInflater.from (parent.getContext()).inflate( R.layout.card_coupon, parent, false ) );
        holder.setOnElementClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        holder.setCoupon ( (Coupon) coupons.get( position ) );
    }


    @Override
    public int getItemCount() {
        return coupons.size();
    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        // There is only a default branch, so a tap on any registered view of a card opens the
        // redeem page, whichever view was hit.
        switch ( holder.getItemViewType() ) {

            default:

                // get the prize_id
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs when the row is tapped before the layout pass that follows a
                // data change, for example right after updateDataSet. The tap is dropped then
                // instead of indexing the list with -1.
                if ( position == RecyclerView.NO_POSITION ) {
                    break;
                }
                int couponId = ( (Coupon) coupons.get( position ) ).id;
                Intent mIntent = new Intent( view.getContext(), RedeemActivity.class );
                mIntent.putExtra("prizeid", couponId);
                mIntent.putExtra("parentPage", parentPage);
                view.getContext().startActivity(mIntent);
                break;

        }

    }
}
