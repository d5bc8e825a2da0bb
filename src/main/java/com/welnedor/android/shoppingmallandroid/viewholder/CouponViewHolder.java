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
public class CouponViewHolder extends RecyclerView.ViewHolder
	implements OnClickListener, ElementClickable {
	
	private TextView nameText;
	private TextView expiryText;
	private CircleImageView iconView;
	private View backgroundView;
	private View accentView;
	private View itemView;
	private Coupon coupon;
	
	private OnElementClickListener elementClickListener;

	/**
	 * The whole card is the only click target registered; the listener receives it as the clicked
	 * view.
	 */
	public CouponViewHolder(View itemView) {
		super(itemView);
		
		this.itemView = itemView;
		this.itemView.setOnClickListener(this);
		nameText = (TextView) this.itemView.findViewById( R.id.tv_coupon_name );
		expiryText = (TextView) this.itemView.findViewById( R.id.tv_coupon_expiry );
		iconView = (CircleImageView) this.itemView.findViewById( R.id.iv_coupon_image );
		backgroundView = (View) this.itemView.findViewById( R.id.ll_coupon_container );
		accentView = this.itemView.findViewById( R.id.v_coupon_name_background );
		
	}
	
	/**
	 * 
	 * Set the visibility of the coupon card
	 * 
	 * @param visibility View.GONE or View.INVISIBLE or View.VISIBLE
	 * 
	 */
	public void setVisibility( int visibility ) {
		
		itemView.setVisibility( visibility );
		
	}
	
	/**
	 * 
	 * Set the visibility of the expiry date text
	 * 
	 * @param visibility View.GONE or View.INVISIBLE or View.VISIBLE
	 * 
	 */
	public void setExpiryDateVisibility( int visibility ) {
		
		expiryText.setVisibility( visibility );
		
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
			itemView.setClickable(false);
			itemView.setAlpha( 0.5f );
		} else {
			itemView.setClickable(true);
			itemView.setAlpha( 1.0f );
		}
		setCouponIcon( coupon.providerIcon );
		setCouponName( coupon.name );
		setCouponColor( coupon.rgb );
		// A used coupon shows "已使用" (used) instead of a date; otherwise the text is "有效期至：" (valid
		// until) followed by expiryDate.
		setCouponExpiry( coupon.isUsed ? "已使用":"有效期至：" + coupon.expiryDate );	
		
	}
	
	/**
	 * 
	 * Set the icon for coupon
	 * 
	 * @param url
	 * 
	 */
	public void setCouponIcon( String url ) {
		
		ImageLoader.getInstance().displayImage( url, iconView, Utility.displayImageOptions );
		
	}
	
	/**
	 * 
	 * Set the coupon name in the coupon view
	 * 
	 * @param name
	 * 
	 */
	public void setCouponName( String name ) {
		
		nameText.setText( name );
		
	}
	
	/**
	 * 
	 * Set the coupon expiry date text in the coupon view
	 * 
	 * @param expiry
	 * 
	 */
	public void setCouponExpiry( String expiry ) {
		
		// Null or empty input clears the text instead of leaving earlier content in the view.
		if ( expiry != null && !expiry.isEmpty() ) {
			expiryText.setText( expiry );
		} else {
			expiryText.setText( "" );
		}
		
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
		// or it throws IllegalArgumentException.
		if ( rgb == null || rgb.isEmpty() ) {
			color = Color.parseColor( "#37C3F2" );
		} else {
			color = Color.parseColor( rgb );
		}
		
		PorterDuffColorFilter filter = new PorterDuffColorFilter( color, PorterDuff.Mode.MULTIPLY );
		Drawable d = itemView.getContext().getResources().getDrawable( R.drawable.prize_card_background );
		// mutate() keeps the multiply tint on this card's drawable instead of the shared resource
		// state.
		d.mutate().setColorFilter( filter );
		
		accentView.setBackgroundColor( color );
		backgroundView.setBackground( d );
		iconView.setBorderColor( color );
		nameText.setBackgroundColor( color );
		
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
		// True only when both arguments are non-null and the listener was called.
		boolean isClicked = false;
	    if ( listener != null && view != null ) {
	    	listener.onElementClick( this, view );
	        isClicked = true;
	    }
	    return isClicked;
	}

}
