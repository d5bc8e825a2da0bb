/*
 * Shows a list of Coupon objects in a RecyclerView, choosing a row layout from each coupon's usage
 * value, and opens RedeemActivity when a coupon row reports a tap. getItemViewType returns usage,
 * so onCreateViewHolder builds an EmptyTabViewHolder for -1 and a CouponPrizeViewHolder for any
 * other value. onBindViewHolder and onElementClick branch on that same type. The adapter registers
 * itself as each coupon holder's click listener, so taps come back through onElementClick along
 * with the holder and the tapped view.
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
import com.welnedor.android.shoppingmallandroid.viewholder.CouponPrizeViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.EmptyTabViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;

import java.util.ArrayList;
import java.util.List;

public class CouponPrizeRecyclerViewApdapter extends RecyclerView.Adapter implements OnElementClickListener {

    /**
     * The empty list is replaced by the constructor argument. The adapter keeps that reference and
     * reads it by position in every callback.
     */
    private List coupons = new ArrayList();
    /**
     * Passed unchanged to RedeemActivity as the parentPage extra on every tap.
     */
    private String parentPage;


    public CouponPrizeRecyclerViewApdapter (List coupons, String parentPage) {
        this.coupons = coupons;
        this.parentPage = parentPage;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        RecyclerView.ViewHolder holder = null;

        switch ( viewType ) {

            // A usage of -1 marks a placeholder row. It gets the empty-tab layout, and no element
            // click listener is set on it here.
            case -1:
                holder = new EmptyTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tabs_empty, parent, false));
                break;

            default:
                CouponPrizeViewHolder couponPrizeViewHolder = new CouponPrizeViewHolder( LayoutInflater.from ( parent.getContext() ).inflate( R.layout.card_coupon_prize, parent, false ) );
                couponPrizeViewHolder.setOnElementClickListener(this);
                holder = couponPrizeViewHolder;
                break;
        }

        return holder;

    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        switch ( holder.getItemViewType() ) {

            // Placeholder rows carry no coupon data to bind.
            case -1:
                break;

            default:
                ( (CouponPrizeViewHolder) holder ).setCoupon ( (Coupon) coupons.get( position ) );
                break;

        }

    }


    @Override
    public int getItemCount() {

        return coupons.size();

    }

    @Override
    public int getItemViewType( int position ) {
        // The view type is the coupon's usage field. All values other than -1 share the coupon
        // card layout, but RecyclerView still keeps a separate holder pool for each distinct
        // value.
        return ( (Coupon) coupons.get( position )).usage;
    }


    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View view) {

        switch ( holder.getItemViewType() ) {

            case -1:
                break;

            default:

                // get the prize_id
                // A row tapped before the next layout pass after a data change has no position.
                if ( holder.getAdapterPosition() == RecyclerView.NO_POSITION ) break;
                // The id is read at tap time from the holder's current position rather than cached
                // at bind time, so it matches the list as it is now. For example, a tap on the
                // third row sends coupons.get(2).id.
                int prizeId = ( (Coupon) coupons.get( holder.getAdapterPosition() ) ).id;

                Intent mIntent = new Intent( view.getContext(), RedeemActivity.class );
                // The coupon id travels under the key prizeid, the same key the plain coupon
                // adapter uses for RedeemActivity.
                mIntent.putExtra("prizeid", prizeId);
                mIntent.putExtra("parentPage", parentPage);
                view.getContext().startActivity(mIntent);
                break;

        }

    }
}
