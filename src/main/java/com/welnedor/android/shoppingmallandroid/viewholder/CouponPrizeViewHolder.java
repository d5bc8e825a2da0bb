package com.welnedor.android.shoppingmallandroid.viewholder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Coupon;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 
 * View holder for single coupon card view, showing the coupon name and icon etc.
 * 
 */
public class CouponPrizeViewHolder extends RecyclerView.ViewHolder
	implements OnClickListener, ElementClickable {
	
	private TextView mNameText;
	private TextView mMallNameText;
	private CircleImageView mIconView;
	private View mBackgroundView;
	private View mAccentView;
	private View mItemView;
	private Coupon coupon;
	
	private OnElementClickListener elementClickListener;

	/**
	 * Only the whole card is registered for clicks; the child views are looked up directly on it.
	 */
	public CouponPrizeViewHolder(View itemView) {
		super(itemView);
		
		mItemView = itemView;
		mItemView.setOnClickListener(this);
		mNameText = (TextView) mItemView.findViewById( R.id.tv_coupon_name );
		mMallNameText = (TextView) mItemView.findViewById( R.id.tv_coupon_mall_name );
		mIconView = (CircleImageView) mItemView.findViewById( R.id.iv_coupon_image );
		mBackgroundView = mItemView.findViewById( R.id.ll_coupon_container );
		mAccentView = mItemView.findViewById( R.id.v_coupon_name_background );
		
	}
	
	/**
	 * 
	 * Set the visibility of the coupon card
	 * 
	 * @param visibility View.GONE or View.INVISIBLE or View.VISIBLE
	 * 
	 */
	public void setVisibility( int visibility ) {
		
		mItemView.setVisibility( visibility );
		
	}
	
	/**
	 * 
	 * Set the information of coupon for coupon view
	 * 
	 * @param coupon
	 * 
	 */
	public void setCoupon( Coupon coupon ) {
		
		this.coupon = coupon;
		// A used coupon is dimmed to half opacity and stops taking clicks on the card.
		if ( coupon.isUsed ) {
			mItemView.setClickable(false);
			mItemView.setAlpha( 0.5f );
		} else {
			mItemView.setClickable(true);
			mItemView.setAlpha( 1.0f );
		}
		setCouponIcon( coupon.providerIcon );
		setCouponName( coupon.name );
		setCouponColor( coupon.rgb );
		setCouponMallName( coupon.mallName);	
		
		
	}
	
	/**
	 * 
	 * Set the icon for coupon
	 * 
	 * @param url
	 * 
	 */
	public void setCouponIcon( String url ) {
		
		ImageLoader.getInstance().displayImage( url, mIconView, Utility.displayImageOptions );
		
	}
	
	/**
	 * 
	 * Set the coupon name in the coupon view
	 * 
	 * @param name
	 * 
	 */
	public void setCouponName( String name ) {
		
		mNameText.setText( name );
		
	}
	
	/**
	 * 
	 * Set the coupon provider/mall name in the coupon view
	 * 
	 * @param name
	 * 
	 */
	public void setCouponMallName( String name ) {
		
		mMallNameText.setText( name );
		
	}
	
	/**
	 * 
	 * Set the background color and accent color on the coupon view including
	 * coupon name background color, coupon image border color. If the 
	 * rgb info is not set or empty, it will use default color.
	 * 
	 * @param rgb
	 * 
	 */
	public void setCouponColor( String rgb ) {
		
		int color;
		// Null or empty rgb uses the default color; other values must parse with Color.parseColor,
		// or an IllegalArgumentException is thrown.
		if ( rgb == null || rgb.isEmpty() ) {
			color = Color.parseColor( "#37C3F2" );
		} else {
			color = Color.parseColor( rgb );
		}
		
		PorterDuffColorFilter filter = new PorterDuffColorFilter( color, PorterDuff.Mode.MULTIPLY );
		Drawable d = itemView.getContext().getResources().getDrawable( R.drawable.prize_card_background );
		// mutate() keeps the tint on this card's drawable instead of the state it shares with
		// other prize_card_background users.
		d.mutate().setColorFilter( filter );
		
		// One color drives the accent, tinted card, icon border and name background.
		mAccentView.setBackgroundColor( color );
		mBackgroundView.setBackground( d );
		mIconView.setBorderColor( color );
		mNameText.setBackgroundColor( color );
		
	}
	
	/**
	 * 
	 * Get the id of the coupon attached to viewholder
	 * 
	 * @return coupon id
	 * 
	 */
	public int getCouponId() {
		// Valid only after setCoupon; before it the coupon field is null.
		return coupon.id;
	}

	@Override
	public void onClick(View view) {
		performElementClick(elementClickListener, view);
	}

	@Override
	public void setOnElementClickListener(OnElementClickListener listener) {
		// Null is ignored and leaves the current listener in place.
		if ( listener != null ) {
			this.elementClickListener = listener;
		}
		
	}

	@Override
	public boolean performElementClick(OnElementClickListener listener, View view) {
		// True only when both arguments are non-null and the listener was called with this holder.
		boolean isClicked = false;
	    if ( listener != null && view != null ) {
	    	listener.onElementClick( this, view );
	        isClicked = true;
	    }
	    return isClicked;
	}

}
