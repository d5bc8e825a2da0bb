/*
 * Two-tab mall screen whose ViewPager, driven by ShopsCouponsPagerAdapter, holds a shops page and
 * a coupons page. MALL_ID, MALL_NAME and section_number come from the launching intent, which must
 * carry extras. The mall id goes into dataRequestInfoBundle and the name into the action bar. Tab
 * taps move the pager, and ShopsCouponsPageChangeListener is given this activity, whose
 * updateTabColors repaints the tabs. refreshFragments asks each fragment registered in the set
 * from getFragments to reload.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;

import java.util.HashSet;

import unnamed.ShopsCouponsPageChangeListener;
import unnamed.ShopsCouponsPagerAdapter;
import unnamed.ShopsCouponsResultExecutor;

public class ShopsCouponsActivity extends MyBaseActivity implements View.OnClickListener{
	
	private int mallId;
	private String mallName;
	
	/**
	 * A live set handed out by getFragments, which callers add to directly. A fragment appears in
	 * it at most once.
	 */
	private HashSet fragments = new HashSet();
	
	private ViewPager pager;
	
	private TextView firstTab;
	private TextView secondTab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_or_coupons);
		
		mallId = getIntent().getExtras().getInt("MALL_ID");
		mallName = getIntent().getExtras().getString("MALL_NAME");

		this.setPageTag("ShopsCouponsActivity");
		this.dataRequestInfoBundle.putInt("mall_id", mallId);
		
		apiResultExecutor = new ShopsCouponsResultExecutor (this);
		
		super.setActionBarTitle(mallName);
		
		firstTab = (TextView)findViewById(R.id.shops_tab);
		secondTab = (TextView)findViewById(R.id.coupons_tab);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		
        ShopsCouponsPagerAdapter pagerAdapter = new ShopsCouponsPagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.shops_or_coupons_container);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ShopsCouponsPageChangeListener(this));
        // section_number chooses the opening tab: 0 is shops and 1 is coupons, matching onClick.
        pager.setCurrentItem(getIntent().getExtras().getInt("section_number"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the page change listener that was created with this activity.
		pager.clearOnPageChangeListeners();
	}
	

	@Override
	protected void setPiwikPageParams() {

	}

	/**
	 * @param mallName the mallName to set
	 */
	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ){
		case R.id.shops_tab:
			pager.setCurrentItem(0);
			break;
		case R.id.coupons_tab:
			pager.setCurrentItem(1);
			break;
		}		
	}

	/**
	 * Highlights the tab at the given position.
	 */
	public void updateTabColors(int position) {
		// Position 0 highlights the shops tab; any other position highlights the coupons tab.
		if (position ==0){
			firstTab.setTextColor(getResources().getColor(R.color.WHITE));
			secondTab.setTextColor(getResources().getColor(R.color.LIGHT_GREY));
		}else{
			firstTab.setTextColor(getResources().getColor(R.color.LIGHT_GREY));
			secondTab.setTextColor(getResources().getColor(R.color.WHITE));				
		}
	}
	
	public void refreshFragments(){
		// HashSet order is unspecified, so the fragments reload in no fixed order.
		for ( MyBaseFragment fragment : (HashSet<MyBaseFragment>) fragments){
			fragment.requestViewData();
		}
	}

	/**
	 * @return the fragments
	 */
	public HashSet getFragments() {
		return fragments;
	}

	/**
	 * @return the mallId
	 */
	public int getMallId() {
		return mallId;
	}

	/**
	 * @return the mallName
	 */
	public String getMallName() {
		return mallName;
	}
}
