package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog.Builder;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium.MediumEnum;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

/**
 * 
 * View holder for coupon feed that will be put in the feeds list
 * 
 */
public class CouponFeedViewHolder extends RecyclerView.ViewHolder
	implements OnClickListener, ElementClickable {
	
	private TextView nameText;
	private CircleImageView iconView;
	private View backgroundView;
	private View accentView;
	private TextView titleText;
	private TextView subheadingText;
	private TextView providerText;
	private View itemView;
	private Feeds feed;
	
	private OnElementClickListener elementClickListener;

	/**
	 * Every tappable part (the whole item, share icon, provider text and coupon container) goes to
	 * onClick, so the listener tells them apart by the view it receives.
	 */
	public CouponFeedViewHolder(View itemView) {
		super(itemView);
		
		this.itemView = itemView;
		this.itemView.setOnClickListener(this);
		// Name, icon, background and accent are looked up inside the ll_coupon block; title,
		// subheading, share, provider and container are looked up on the whole item.
		View couponView = itemView.findViewById( R.id.ll_coupon );
		nameText = (TextView) couponView.findViewById( R.id.tv_coupon_name );
		iconView = (CircleImageView) couponView.findViewById( R.id.iv_coupon_image );
		backgroundView = (View) couponView.findViewById( R.id.ll_coupon_container );
		accentView = couponView.findViewById( R.id.v_coupon_name_background );
		titleText = (TextView) itemView.findViewById( R.id.tv_feed_title );
		subheadingText = (TextView) itemView.findViewById( R.id.tv_coupon_subheading );
		ImageView share = (ImageView) itemView.findViewById( R.id.iv_feed_share );
		providerText = (TextView) itemView.findViewById( R.id.tv_coupon_provider );
		RelativeLayout couponContainer = (RelativeLayout) itemView.findViewById( R.id.rl_feed_coupon );
		
		share.setColorFilter( itemView.getContext().getResources().getColor( R.color.grey_400 ) );
		share.setOnClickListener( this );
		providerText.setOnClickListener( this );
		couponContainer.setOnClickListener( this );
	}
	
	/**
	 * 
	 * Set the information for coupon feed view
	 * 
	 * @param feed
	 * 
	 */
	public void setCouponFeed( Feeds feed ) {
		// The feed is stored first because the click and id methods read it later, so none of them
		// may run before this call.
		this.feed = feed;
		
		setCouponIcon( feed.coupon.providerIcon );
		setCouponName( feed.coupon.name );
		setCouponSubheading( feed.coupon.description );
		setCouponColor( feed.coupon.rgb );
		setCouponTitle( feed.title );
		setCouponProvider( feed.coupon.mallName );
		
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
	 * Set the coupon subheading in the coupon view
	 * 
	 * @param subheading
	 * 
	 */
	public void setCouponSubheading( String subheading ) {
		
		subheadingText.setText( subheading );
		
	}
	
	/**
	 * 
	 * Set the coupon feed title
	 * 
	 * @param title
	 * 
	 */
	public void setCouponTitle( String title ) {
		
		titleText.setText( title );
		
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
		// Null or empty rgb falls back to the default color; any other value must be a format
		// Color.parseColor accepts, or it throws IllegalArgumentException.
		if ( rgb == null || rgb.isEmpty() ) {
			color = Color.parseColor( "#37C3F2" );
		} else {
			color = Color.parseColor( rgb );
		}
		
		PorterDuffColorFilter filter = new PorterDuffColorFilter( color, PorterDuff.Mode.MULTIPLY );
		Drawable d = itemView.getContext().getResources().getDrawable( R.drawable.prize_card_background );
		// mutate() gives this drawable its own state, so the multiply tint does not spread to
		// other users of prize_card_background.
		d.mutate().setColorFilter( filter );
		
		// One color drives the accent strip, tinted card, icon border and name background, so they
		// always match.
		accentView.setBackgroundColor( color );
		backgroundView.setBackground( d );
		iconView.setBorderColor( color );
		nameText.setBackgroundColor( color );
		
	}
	
	/**
	 * 
	 * Set the provider name on the feed
	 * 
	 * @param name
	 * 
	 */
	public void setCouponProvider( String name ) {
		
		providerText.setText( name );
		
	}
	
	/**
	 * Reflect the click on share
	 */
	public void clickOnShare() {
    	
    	// The click is tracked before the dialog opens, even if the user then shares nothing.
    	PiwikTracker.getInstance().trackClick("feedlist", "feedlist_click_on_share", "popup", 0 );
    	
		// All three mediums carry the same coupon name, description and fixed link, and the
		// provider icon URL is passed to the dialog as well.
		new Builder( itemView.getContext(), R.style.Theme_BaseShareDialog, 
				Arrays.asList( new ShareMedium( MediumEnum.WECHAT, feed.coupon.name, feed.coupon.description, "http://www.mall.example", 0),
						new ShareMedium( MediumEnum.MOMENT, feed.coupon.name, feed.coupon.description, "http://www.mall.example", 0), 
						new ShareMedium( MediumEnum.WEIBO, feed.coupon.name, feed.coupon.description, "http://www.mall.example", 0) ), 
						feed.coupon.providerIcon ).setPiwikParams( "feedlist", "feedlist_click_on_share" ).show();
		
	}
	
	/**
	 * 
	 * Get the coupon id
	 * 
	 * @return coupon id
	 * 
	 */
	public int getCouponId() {
		
		// Throws NullPointerException if setCouponFeed has not run yet.
		return feed.coupon.id;
		
	}
	
	/**
	 * Reflect the click on the parent of a coupon feed, jump to the
	 * parent shop page of this coupon feed and record Piwik stats
	 */
	public void clickOnParentButton() {
		
		// Example path: coupon 5, feed resource 12 and title "Sale" give
		// "/feedlist/recommend/coupon-5-<type>-12/Sale/parent", where <type> comes from
		// PiwikParams.
		PiwikTracker.getInstance().pageEnter( itemView.getContext(), 
				"/feedlist/recommend/coupon-" + feed.coupon.id + "-" + PiwikParams.FEED_RESOURCE_TYPE( feed.resourceType ) 
				+ "-" + feed.resourceId + "/" + feed.title + "/parent", "/feedlist/recommend/" + feed.title 
				+ "/parent" );
		
		// The shop opened is the feed parent's resource, not the feed's own resource id.
		Intent i = new Intent( itemView.getContext(), ShopPageActivity.class );
		i.putExtra( "SHOP_ID", feed.feedParent.resourceId );
		itemView.getContext().startActivity(i);
	}
	
	/**
	 * Reflect the click on a coupon feed, jump to the redeem page of
	 * this coupon and record Piwik stats
	 */
	public void clickOnCouponFeed() {
		
		// The coupon id fills both id slots, so coupon 5 with title "Sale" gives
		// "/feedlist/recommend/coupon-5-<type>-5/Sale/inapp".
		PiwikTracker.getInstance().pageEnter( itemView.getContext(), 
				"/feedlist/recommend/coupon-" + feed.coupon.id + "-" + PiwikParams.FEED_RESOURCE_TYPE( feed.resourceType ) 
				+ "-" + feed.coupon.id + "/" + feed.title + "/inapp", "/feedlist/recommend/" + feed.title 
				+ "/inapp" );
		
		Intent i = new Intent( itemView.getContext(), RedeemActivity.class );
		// RedeemActivity receives the coupon id under the key "prizeid".
		i.putExtra( "prizeid", getCouponId() );
		itemView.getContext().startActivity(i);
		
	}
	
	@Override
	public boolean performElementClick(OnElementClickListener listener, View view ) {
	    // Returns true only when both listener and view are present and the listener was called
	    // with this holder.
	    boolean isClicked = false;
	    if ( listener != null && view != null ) {
	    	listener.onElementClick( this, view );
	        isClicked = true;
	    }
	    return isClicked;
	}

	@Override
	public void setOnElementClickListener(OnElementClickListener listener) {
		// A null listener is ignored, so the current listener stays in place.
		if ( listener != null ) {
			this.elementClickListener = listener;
		}
	}
	

	@Override
	public void onClick(View view) {
		performElementClick(elementClickListener, view);
		
	}

	

}
