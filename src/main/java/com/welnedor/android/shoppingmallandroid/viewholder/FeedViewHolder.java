/*
 * Binds one feed card: setFeed stores the Feeds record, loads its thumbnail, fills the text fields
 * and restores the like tint saved in AppDataManager under the thumbnail URL. Taps on the
 * registered child views all pass through onClick to the element click listener. The public click
 * methods (share, like, in-app redirect and web view redirect) read the stored feed, so setFeed
 * must run before any of them. Because like state lives in AppDataManager, a toggle made here
 * survives rebinding a card with the same thumbnail.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.MallPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.PrizeActivity;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.WebViewActivity;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog.Builder;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium.MediumEnum;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

/**
 * 
 * View holder for feeds card view.
 * 
 */
public class FeedViewHolder extends RecyclerView.ViewHolder implements OnClickListener, ElementClickable {
	
	// resource types that can be opened inside the app: mall, shop, prize
	private static final Integer[] targetTypes = {1, 2, 3};
	
	/**
	 * Taken from the item view once and used for resources, intents and tracking, so every
	 * activity launched here starts from the view's context.
	 */
	private Context context;
	private ImageView thumbnailView;
	private ImageView likeView;
	private TextView titleText;
	private TextView subtitleText;
	private TextView dateText;
	private TextView parentNameText;
	private Feeds feed;
	
	private OnElementClickListener elementClickListener;

	public FeedViewHolder(View itemView) {
		super(itemView);
		
		context = itemView.getContext();
		thumbnailView = (ImageView) itemView.findViewById( R.id.iv_feed_image );
		ImageView shareView = (ImageView) itemView.findViewById( R.id.iv_feed_share );
		likeView = (ImageView) itemView.findViewById( R.id.iv_feed_like );
		titleText = (TextView) itemView.findViewById( R.id.tv_feed_title );
		subtitleText = (TextView) itemView.findViewById( R.id.tv_feed_subtitle );
		dateText = (TextView) itemView.findViewById( R.id.tv_feed_date );
		parentNameText = (TextView) itemView.findViewById( R.id.tv_coupon_provider );
		
		// The title is cut to one line and the subtitle to two, each ending in an ellipsis when
		// the text is longer.
		titleText.setMaxLines( 1 );
		titleText.setEllipsize( TextUtils.TruncateAt.END );
		subtitleText.setMaxLines( 2 );
		subtitleText.setEllipsize( TextUtils.TruncateAt.END );
		
		
		shareView.setColorFilter( context.getResources().getColor( R.color.grey_400 ), PorterDuff.Mode.MULTIPLY );
		
		// Each of these seven views forwards to onClick. The item view itself is not registered,
		// so taps elsewhere on the card reach no listener here.
		thumbnailView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		titleText.setOnClickListener(this);
		subtitleText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		parentNameText.setOnClickListener(this);

	}
	
	/**
	 * 
	 * Set feeds information on the front end
	 * 
	 * @param feed
	 * 
	 */
	public void setFeed( Feeds feed ) {
		
		this.feed = feed;
		ImageLoader.getInstance().displayImage( feed.defaultFeed.thumbNail, thumbnailView, Utility.displayImageOptions );
		titleText.setText( feed.title );
		subtitleText.setText( feed.subtitle );
		// The date shows only for priority 0. Any other priority blanks it; for example, priority
		// 1 gives an empty date text.
		dateText.setText( feed.priority == 0 ? feed.defaultFeed.date : "" );
		
		// show the parent name only for a parent of a target type with a name
		if ( Arrays.asList( targetTypes ).contains( this.feed.feedParent.resourceType ) && !this.feed.feedParent.resourceName.isEmpty() ) {
			// Reached when the parent's resource type is 1, 2 or 3 and its name is not empty. Type
			// 4, or an empty name, hides the view instead.
			parentNameText.setVisibility( View.VISIBLE );
			parentNameText.setText( this.feed.feedParent.resourceName );
		} else {
			parentNameText.setVisibility( View.GONE );
		}
		
		// Reads the saved like state for this thumbnail and applies it again, so a recycled holder
		// shows this feed's tint and not the previous one's.
		updateLike( AppDataManager.getInstance().getFakeFeedLike( feed.defaultFeed.thumbNail ) );
		
	}
	
    /**
     * Saves the state first, then tints the icon: red when liked, grey otherwise, multiplied over
     * the image.
     */
    private void updateLike( boolean isLiked ) {
    	AppDataManager.getInstance().setFakeFeedLike( feed.defaultFeed.thumbNail, isLiked );
		likeView.setColorFilter( isLiked ? 
    			context.getResources().getColor( R.color.red_500 ) : context.getResources().getColor( R.color.grey_400 ), PorterDuff.Mode.MULTIPLY );
    	
    }
	
	/**
	 * Reflect the click on share
	 */
	public void clickOnShare() {
		// Redirect type 1 shares the feed's own URL. Any other type shares the fixed site address.
		String url;
    	if ( feed.defaultFeed.redirectType == 1 ) {
    		url = feed.defaultFeed.url;
    	} else {
    		url = "http://www.mall.example";
    	}
    	
    	PiwikTracker.getInstance().trackClick("feedlist", "feedlist_click_on_share", "popup", 0 );
    	
		new Builder( context, R.style.Theme_BaseShareDialog, 
				Arrays.asList( new ShareMedium( MediumEnum.WECHAT, feed.title, feed.subtitle, url, 0), 
						new ShareMedium( MediumEnum.MOMENT, feed.title, feed.subtitle, url, 0),
						new ShareMedium( MediumEnum.WEIBO, feed.title, feed.subtitle, url, 0) ), 
						"" ).setPiwikParams( "feedlist", "feedlist_click_on_share" ).show();
		
	}
	
	/**
	 * Reflect the click on like
	 */
	public void clickOnLike() {
		
		// Inverts the saved state: saved true gives false, and saved false gives true. The new
		// state is logged as on or off before updateLike saves it.
		boolean isLiked;
    	if ( AppDataManager.getInstance().getFakeFeedLike( feed.defaultFeed.thumbNail ) ) {
    		isLiked = false;
    	} else {
    		isLiked = true;
    	}
    	PiwikTracker.getInstance().trackClick("feedlist", "feedlist_click_on_favourite", isLiked ? "on" : "off", 0 );
    	updateLike( isLiked );
	}
	
	/**
	 * 
	 * Click on redirect button inside the app. Mall page, shop page or prize page
	 * will be shown.
	 * 
	 * @param resourceType
	 * @param targetId
	 * 
	 */
	public void clickOnRedirectApp( int resourceType, int targetId) {
		
		
		// record Piwik stats
		PiwikTracker.getInstance().pageEnter( context, 
				"/feedlist/userfeeds/default-" + feed.defaultFeed.id + "-" + PiwikParams.FEED_RESOURCE_TYPE( feed.resourceType ) 
				+ "-" + feed.resourceId + "/" + feed.title + "/inapp", "/feedlist/userfeeds/" + feed.title + "/inapp" );
		
		// The int resourceType is boxed to Integer for the contains check. For example, type 2
		// with id 15 opens the shop page with SHOP_ID 15, while type 5 or id 0 launches nothing,
		// although the page visit has already been tracked.
		if ( Arrays.asList( targetTypes ).contains( resourceType ) && targetId > 0 ) {
			if ( resourceType == targetTypes[0] ) {
				Intent i = new Intent( context, MallPageActivity.class );
				i.putExtra( "MALL_ID", targetId );
				context.startActivity(i);
			} else if ( resourceType == targetTypes[1] ) {
				Intent i = new Intent( context, ShopPageActivity.class );
				i.putExtra( "SHOP_ID", targetId );
				context.startActivity(i);
			} else if ( resourceType == targetTypes[2] ) {
				Intent i = new Intent( context, PrizeActivity.class );
				i.putExtra( "PRIZE_ID", targetId );
				context.startActivity(i);
			}
		}
		
	}
	
	/**
	 * 
	 * Click on redirect button out of this app, external link will be started
	 * 
	 */
	public void clickOnRedirectWebView() {
		
		
		// record Piwik stats
		PiwikTracker.getInstance().pageEnter( context, 
				"/feedlist/userfeeds/default-" + feed.defaultFeed.id + "/" + feed.title + "/webview", "/feedlist/userfeeds/" + feed.title + "/webview" );
		
		// add arguments inside the intent can be retrieved in the activity
		Intent intent = new Intent( context, WebViewActivity.class );
		// The URL and title are passed as extras named url and title.
		intent.putExtra( "url", feed.defaultFeed.url );
		intent.putExtra( "title", feed.title );
		context.startActivity( intent );
		
	}

	@Override
	public void setOnElementClickListener(OnElementClickListener listener) {
		// A null listener is ignored, so an earlier listener stays in place and cannot be cleared
		// this way.
		if ( listener != null ) {
			this.elementClickListener = listener;
		}
		
	}

	@Override
	public boolean performElementClick(OnElementClickListener listener, View view) {
		// Returns true only when both listener and view are non-null and the listener was called.
		// Otherwise nothing happens and it returns false.
		boolean isClicked = false;
	    if ( listener != null && view != null ) {
	    	listener.onElementClick( this, view );
	        isClicked = true;
	    }
	    return isClicked;
	}

	@Override
	public void onClick(View view) {
		// The result is dropped, so with no listener set a tap does nothing.
		performElementClick(elementClickListener, view);
	}
	
	

}
