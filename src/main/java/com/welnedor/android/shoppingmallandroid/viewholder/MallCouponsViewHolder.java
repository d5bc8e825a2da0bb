/*
 * Binds a card to a RecyclerView row that shows a highlighted coupon count and up to two coupons.
 * Header clicks go through onClick and performElementClick to the registered
 * OnElementClickListener, which receives this holder and the clicked view. The same listener is
 * handed to both coupon holders. onCouponsClick opens RedeemActivity for the coupon whose view was
 * clicked, and it reads the list stored by setContents, so setContents has to run first.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.welnedor.android.shoppingmallandroid.model.Coupon;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.util.List;

public class MallCouponsViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, ElementClickable {

    private View rootView;
    private TextView amountText;
    private RelativeLayout headerLayout;
    private CouponViewHolder firstCoupon;
    private CouponViewHolder secondCoupon;
    /**
     * Raw list kept from the last setContents call; onCouponsClick reads index 0 or 1 from it.
     */
    private List coupons;

    private OnElementClickListener elementClickListener;

    public MallCouponsViewHolder(View itemView)
    {
        super(itemView);

        rootView = itemView;

        amountText = (TextView) itemView.findViewById(R.id.malllist_item_coupons_amount_textView);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.mycoupons_view);
        firstCoupon = new CouponViewHolder(itemView.findViewById(R.id.malllist_item_coupon1));
        secondCoupon = new CouponViewHolder(itemView.findViewById(R.id.malllist_item_coupon2));

        // Until setOnElementClickListener supplies a non-null listener, header clicks reach
        // performElementClick with null and nothing happens.
        headerLayout.setOnClickListener(this);
    }

    /**
     * Replaces the listener attached in the constructor, so header clicks then skip the
     * element-click path.
     */
    public void setOnClickListener(View.OnClickListener listener){
        headerLayout.setOnClickListener(listener);
    }

    /**
     * The clicked view's id picks the coupon: the first coupon view maps to index 0 and the second
     * to index 1. Any other id builds the intent but starts nothing. The "parentPage" extra tells
     * RedeemActivity where it was opened from.
     */
    public void onCouponsClick(View v) {
        int id = v.getId();
        Intent intent = new Intent(v.getContext(), RedeemActivity.class);
        intent.putExtra("parentPage", "/malllist");
        if(id == R.id.malllist_item_coupon1) {
            intent.putExtra("prizeid", ((Coupon) coupons.get(0)).id);
            v.getContext().startActivity(intent);
        }
        else if(id == R.id.malllist_item_coupon2) {
            intent.putExtra("prizeid", ((Coupon) coupons.get(1)).id);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Utility.colorText renders the number in the highlight colour at size 14, and the fixed
     * suffix is appended after it; for example, 3 gives a coloured "3" followed by the label.
     */
    public void setCouponsAmount(int amount){
        amountText.setText(Utility.colorText(rootView.getContext(),
                Integer.toString(amount), R.color.Highlight, 14));
        amountText.append(" 张优惠券");
    }

    public void setContents(List<Coupon> couponList){
        coupons = couponList;
        final int count = coupons.size();

        // Expiry dates are hidden in both slots before binding, because this card does not show
        // them.
        firstCoupon.setExpiryDateVisibility(View.INVISIBLE);
        secondCoupon.setExpiryDateVisibility(View.INVISIBLE);

        // The first coupon is always bound. The second slot is hidden with GONE only when the list
        // holds exactly one item; otherwise it is shown and bound to index 1.
        firstCoupon.setCoupon(couponList.get(0));

        if(count == 1)
            secondCoupon.setVisibility(View.GONE);
        else {
            secondCoupon.setVisibility(View.VISIBLE);
            secondCoupon.setCoupon(couponList.get(1));
        }
    }

    public View getHolderView() {
        return rootView;
    }

    @Override
    public void setOnElementClickListener(OnElementClickListener eventListener) {
        // A null listener is ignored and the previous one is kept; a non-null one is also passed
        // to both coupon holders so their clicks reach it.
        if (eventListener != null) {
            elementClickListener = eventListener;
            firstCoupon.setOnElementClickListener(elementClickListener);
            secondCoupon.setOnElementClickListener(elementClickListener);
        }
    }

    @Override
    public boolean performElementClick(OnElementClickListener elementListener, View view) {
        boolean ret = false;
        if (elementListener != null && view != null) {
            elementListener.onElementClick(this, view);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        performElementClick(this.elementClickListener, v);
    }
}
