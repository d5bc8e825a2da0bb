/*
 * Shows one shop: an ad image pager with a circle indicator, a pager of coupon cards, the shop
 * details, an optional suggested shop and a list of shop feeds. onCreate reads SHOP_ID and
 * IS_CHECKIN, puts the shop id into dataRequestInfoBundle, and wires
 * ShopPageProvidersResultExecutor and ShopPageLocalRequestDelegate to this activity, leaving every
 * view empty. processData then fills each section from the Provider stored through setProvider and
 * sends the tracking page-enter event with the shop's path. Tapping a coupon card opens
 * RedeemActivity for that coupon.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ImagePagerAdapter;
import com.welnedor.android.shoppingmallandroid.adapter.ShopFeedsArrayAdapter;
import com.welnedor.android.shoppingmallandroid.adapter.ViewPagerAdapter;
import com.welnedor.android.shoppingmallandroid.model.Coupon;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.ui.FixedApectRatioViewPager;
import com.welnedor.android.shoppingmallandroid.ui.NonScrollListView;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.welnedor.android.shoppingmallandroid.viewholder.CouponViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopSuggestViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopViewHolder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopPageElementClickListener;
import unnamed.ShopPageLocalRequestDelegate;
import unnamed.ShopPageProvidersResultExecutor;

public class ShopPageActivity extends MyBaseActivity implements OnElementClickListener{
	
	private int shopId;
	
	/**
	 * Read from IS_CHECKIN. A suggested shop is shown only when this is true.
	 */
	private boolean checkedIn;
	
	private List ads = new ArrayList();
	private ImagePagerAdapter adPagerAdapter;
	private CirclePageIndicator adIndicator;

	private View couponsContainer;
	private List couponViews = new ArrayList();
	private ViewPagerAdapter couponPagerAdapter;
	
	private ShopViewHolder shopHolder;
	
	private ShopSuggestViewHolder suggestHolder;
	
	private List shopFeeds = new ArrayList();
	private ShopFeedsArrayAdapter feedsAdapter;
	private LinearLayout feedsContainer;
	
	private Provider provider;

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public ShopSuggestViewHolder getSuggestHolder() {
		return suggestHolder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		
		Bundle bundle = getIntent().getExtras();
		// getExtras() must return a bundle here. SHOP_ID falls back to 0 when it is absent.
		shopId = bundle.getInt("SHOP_ID");
		checkedIn = bundle.getBoolean("IS_CHECKIN", false);

		this.setPageTag("ShopPageActivity");
		this.dataRequestInfoBundle.putInt("shop_id", shopId);
		
		apiResultExecutor = new ShopPageProvidersResultExecutor (this);
		localRequestDelegate = new ShopPageLocalRequestDelegate(this);
		
		FixedApectRatioViewPager pager = (FixedApectRatioViewPager)findViewById(R.id.shop_ad_viewpager);
		pager.setHeightToWidthRatio(0.65f);
		adIndicator = (CirclePageIndicator)findViewById(R.id.shop_ad_indicator);
        adPagerAdapter = new ImagePagerAdapter(this, ads);
        pager.setAdapter(adPagerAdapter);
        adIndicator.setViewPager(pager);
        
        View couponHeader = findViewById(R.id.couponListHeader);
        // The coupon pager itself is shown or hidden as the coupons container
        couponsContainer = findViewById(R.id.couponViewpager);
        ViewPager couponViewpager = (ViewPager)findViewById(R.id.couponViewpager);
        couponPagerAdapter = new ViewPagerAdapter(couponViews);
        couponViewpager.setPageMargin(Utility.dpToPixel(this, 4));
        couponViewpager.setAdapter(couponPagerAdapter);
        
        shopHolder = new ShopViewHolder(findViewById(R.id.shopContent));
        
        suggestHolder = new ShopSuggestViewHolder ( couponHeader );
        suggestHolder.setOnElementClickListener(new ShopPageElementClickListener(this));
    
        NonScrollListView listView = (NonScrollListView)findViewById(R.id.shop_feeds_list);
        feedsAdapter = new ShopFeedsArrayAdapter(this, R.layout.shop_feeds_item, shopFeeds);
        listView.setAdapter(feedsAdapter);
        listView.setFocusable(false);
        
        feedsContainer = (LinearLayout)findViewById(R.id.layoutShopFeeds);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls see the new extras. The views
		// are not refilled here.
		this.setIntent(intent);		
		Bundle bundle = getIntent().getExtras();
		shopId = bundle.getInt("SHOP_ID");
		checkedIn = bundle.getBoolean("IS_CHECKIN", false);
		this.dataRequestInfoBundle.putInt("shop_id", shopId);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setPiwikPageParams() {
		// With no provider yet, the previous path and title are kept.
		if (provider != null){
			piwikPath =  "/malllist/" + provider.mallName + "/" + provider.name;
			piwikTitle = piwikPath;
		}
	}



	@Override
	public void processData() {
		setPiwikPageParams();
		piwikPageDelegate.pageEnter(this, piwikPath, piwikTitle);
		
		// Requires provider to be non-null. A null or empty ads list leaves the ads already shown
		// in place.
		List retrievedAds = provider.ads;
		if ( retrievedAds != null && !retrievedAds.isEmpty() ){
			ads.clear();
			ads.addAll(retrievedAds);
			adPagerAdapter.notifyDataSetChanged();
			// A single ad needs no page dots, so the indicator is hidden but keeps its space.
			if (provider.ads.size() == 1)
				adIndicator.setVisibility(View.INVISIBLE);
		}
		
		List coupons = provider.coupons;
		if ( coupons != null && !coupons.isEmpty() ){
			couponsContainer.setVisibility(View.VISIBLE);
			couponViews.clear();
			// Each coupon gets the shop's icon, then its own inflated card and CouponViewHolder
			// with this activity as the click target. These card views are what couponPagerAdapter
			// pages through.
			for (Coupon coupon : (List<Coupon>) provider.coupons){
				coupon.providerIcon = provider.icon;
				View couponView = this.getLayoutInflater().inflate(R.layout.coupon_item_layout, null);
				CouponViewHolder holder = new CouponViewHolder(couponView);
				holder.setOnElementClickListener(this);
				holder.setCoupon(coupon);
				couponViews.add(couponView);
			}
			couponPagerAdapter.notifyDataSetChanged();
		}else{
			couponsContainer.setVisibility(View.GONE);
		}
		
		shopHolder.setShopContent(provider);
		
		// Only the first suggestion is used, and only when checked in. For example, not checked in
		// with three suggestions still hides the row.
		if (!checkedIn || provider.providerSuggestions == null || provider.providerSuggestions.isEmpty() ) { 
			suggestHolder.getHolderView().setVisibility(View.GONE);
		}else{
			suggestHolder.getHolderView().setVisibility(View.VISIBLE);
			suggestHolder.setContents((Provider) provider.providerSuggestions.get(0));
		}
		
		setActionBarTitle(provider.name);
		
		List retrieved = provider.shopFeedsList;
		shopFeeds.clear();
		// shopFeedsList must be non-null, because addAll rejects null. The whole feeds block is
		// hidden when the list is empty.
		shopFeeds.addAll(retrieved);
		feedsContainer.setVisibility(shopFeeds.isEmpty()?View.GONE:View.VISIBLE);
		feedsAdapter.notifyDataSetChanged();
	}
	
	

	/* (non-Javadoc)
	 * @see com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener#onElementClick(android.support.v7.widget.RecyclerView.ViewHolder, android.view.View)
	 */
	@Override
	public void onElementClick(RecyclerView.ViewHolder viewHolder, View view) {
		// The cast relies on only coupon holders registering this activity as their listener. The
		// suggestion row uses ShopPageElementClickListener instead.
		Intent intent = new Intent(this, RedeemActivity.class);
		intent.putExtra("prizeid", ((CouponViewHolder)viewHolder).getCouponId());
		intent.putExtra("parentPage", "/malllist");
		// SINGLE_TOP with CLEAR_TOP reuses a RedeemActivity already in the task and clears the
		// screens above it, instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
