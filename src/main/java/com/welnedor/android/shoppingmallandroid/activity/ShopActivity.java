/*
 * Lists the shops of one mall under its banner. onCreate wires the shop list with an empty view,
 * reads MALL_ID, and uses a cached MallDetail from ApiDataManager when there is one. Otherwise it
 * shows a progress dialog and requests the detail with the stored user token and phone.
 * apiCompleted caches the result under the mall id, fills the views and sets the Piwik path.
 * getMallId exposes the mall id to any object holding this activity.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ShopArrayAdapter;
import com.welnedor.android.shoppingmallandroid.api.ApiManager;
import com.welnedor.android.shoppingmallandroid.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.MallDetail;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopItemClickListener;

public class ShopActivity extends MyBaseActivity implements ApiRequestDelegate {
	
	/**
	 * Backing list of the shop adapter, refilled in place by populateViews.
	 */
	private List<MallDetail.Provider> shops = new ArrayList<MallDetail.Provider>();
	
	private MallDetail mallDetail;
	/**
	 * Filled alongside shops from each loaded detail.
	 */
	private List<MallDetail.Category> categories = new ArrayList<MallDetail.Category>();
	
	private ShopArrayAdapter shopAdapter;
	
	private int mallId;
	
	public int getMallId(){
		return mallId;
	}

	private ImageView bannerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shop);

		bannerView = (ImageView) findViewById(R.id.banner_view);
		
		ListView listView = (ListView) findViewById(R.id.shopListView);
		// While the adapter has no rows, noDataView shows instead, for example before the detail
		// loads or for a mall with no providers.
		listView.setEmptyView(findViewById(R.id.noDataView));
		shopAdapter = new ShopArrayAdapter(this, R.layout.list_item_shop, shops);
		listView.setAdapter(shopAdapter);
		
		listView.setOnItemClickListener(new ShopItemClickListener(this));
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			// Defaults to 0 when the extra is missing.
			mallId = bundle.getInt("MALL_ID");
			
			mallDetail = ApiDataManager.getInstance().getMallDetail(mallId);
			if(mallDetail != null){
				populateViews();
			}
			else{
				super.progressDialogUp();
				AppDataManager appDataManager = AppDataManager.getInstance();
				// This request sends the user token and phone from AppDataManager, which the prize
				// and product requests do not.
				ApiManager.getInstance().mallsDetail(appDataManager.getUserToken(), appDataManager.getUserPhone(), mallId, Utility.getPictureSize(), this);
			}

		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	public void configurePiwikParams(){
		// The path has the form /malllist/<mall name>. It reads mallDetail, so it runs only after
		// that field is set.
		mPiwikPath = "/malllist/" + mallDetail.name;
		mPiwikTitle = mPiwikPath ;
		pageEnter(this, mPiwikPath, mPiwikTitle);
	}
	
	@Override
	public void apiCompleted(ApiResult result, HttpRequest request) {
		super.progressDialogDown();
		
		if(!result.success){
			ApiManager.handleMessageForReason(result.failReason, this);
			return;
		}else if("malls/show/?size=%s".equals(request.tag)){
			mallDetail = (MallDetail) result.valueObject;
			// Caching first lets a later launch for this mall take the cache branch in onCreate.
			saveMallDetail();
			populateViews();
            configurePiwikParams();
		}
	}
	
	private void saveMallDetail(){
		ApiDataManager.getInstance().addMallDetail(mallId, mallDetail);
	}
	
	/**
	 * Clears shops and categories before copying from mallDetail, so repeated calls never
	 * duplicate rows.
	 */
	private void populateViews(){
		shops.clear();
		shops.addAll(mallDetail.providers);
		shopAdapter.notifyDataSetChanged();
		
		ImageLoader.getInstance().displayImage(mallDetail.banner, bannerView, Utility.displayImageOptions);

		setActionBarTitle(mallDetail.name);
		
		categories.clear();
		categories.addAll(mallDetail.categories);
	}
}
