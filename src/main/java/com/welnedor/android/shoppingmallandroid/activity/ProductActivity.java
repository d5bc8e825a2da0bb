/*
 * Shows one shop's detail: an ad image pager, icon, name, points, location and description.
 * onCreate reads SHOP_ID and MALL_ID from the intent and first checks the ApiDataManager cache. On
 * a hit it fills the views at once; otherwise it shows a progress dialog and requests the detail
 * from ApiManager. apiCompleted caches a fetched detail under the shop id, fills the views and
 * then sets the Piwik path, which reads providerDetail and so must run after that field is set.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ImagePagerAdapter;
import com.welnedor.android.shoppingmallandroid.api.ApiManager;
import com.welnedor.android.shoppingmallandroid.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.ProviderDetail;
import com.welnedor.android.shoppingmallandroid.ui.FixedApectRatioViewPager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductActivity extends MyBaseActivity implements ApiRequestDelegate{
	
	private ProviderDetail providerDetail;
	
	private int mallId;
	private int shopId;
	
	private FixedApectRatioViewPager viewPager;
	private CirclePageIndicator viewPagerIndicator;
	private ImagePagerAdapter imagePagerAdapter;
	
	private CircleImageView iconView;
	
	private TextView shopNameView;
	private TextView pointsView;
	private TextView locationView;
	private TextView descriptionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_product);
		
		viewPager = (FixedApectRatioViewPager) findViewById(R.id.pager);
		// Height follows width at 0.65, so a pager 400 px wide is 260 px tall.
		viewPager.setHeightToWidthRatio(0.65f);
		
		viewPagerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		
		iconView = (CircleImageView) findViewById(R.id.icon_view);
        shopNameView = (TextView) findViewById(R.id.shopname_view);
        pointsView = (TextView) findViewById(R.id.points_view);
        locationView = (TextView) findViewById(R.id.location_view);
        descriptionView = (TextView) findViewById(R.id.description_view);

		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			shopId = bundle.getInt("SHOP_ID");
			mallId = bundle.getInt("MALL_ID");
			
			// A cached detail from an earlier visit to the same shop avoids both the dialog and
			// the network call.
			providerDetail = ApiDataManager.getInstance().getProviderDetail(shopId);
			if(providerDetail != null){
				populateViews();
			}
			else{
				super.progressDialogUp();
				// Only this branch raises the dialog, and apiCompleted lowers it.
				ApiManager.getInstance().providersDetail(shopId, Utility.getPictureSize(), this);
			}
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	public void configurePiwikParams(){
		// The path has the form /malllist/<mall>/<shop>. The title is set to the same text before
		// both go to pageEnter.
		mPiwikPath = "/malllist/" + providerDetail.mallName + "/" + providerDetail.shopName;
		mPiwikTitle = mPiwikPath ;
		pageEnter(this, mPiwikPath, mPiwikTitle);
	}
	
	@Override
	public void apiCompleted(ApiResult result, HttpRequest request) {
		// The dialog is lowered before the result is checked, so it closes on failure as well.
		super.progressDialogDown();
		if(!result.success){
			ApiManager.handleMessageForReason(result.failReason, this);
			return;
		}else if("providers/%d?size=%s".equals(request.tag)){
			providerDetail = (ProviderDetail) result.valueObject;
			// Caching before the views are filled means a later launch for this shop takes the
			// cache branch in onCreate.
			saveProviderDetail();
			populateViews();
            configurePiwikParams();
		}
	}
	
	private void saveProviderDetail(){
		ApiDataManager.getInstance().addProviderDetail(shopId, providerDetail);
	}
	
	private void populateViews(){
		// The pager adapter is rebuilt from the current ads each time the views are filled.
		imagePagerAdapter = new ImagePagerAdapter(this, providerDetail.ads);
		viewPager.setAdapter(imagePagerAdapter);
		viewPagerIndicator.setViewPager(viewPager);
		// With a single ad there is nothing to page through, so the dot indicator is hidden.
		// INVISIBLE keeps its layout space.
		if (providerDetail.ads.size() == 1) {
			viewPagerIndicator.setVisibility(View.INVISIBLE);
		}
		
		ImageLoader.getInstance().displayImage(providerDetail.icon, iconView, Utility.displayImageOptions);
        shopNameView.setText(providerDetail.shopName);
        // The labels read "earned %d points" and "address: %s".
        pointsView.setText(String.format("得到积分%d分", providerDetail.points));
        locationView.setText(String.format("地址：%s", providerDetail.location));
        setActionBarTitle(providerDetail.shopName);
        
        // The description is optional. When it is null, the view keeps the text from the layout.
        if(providerDetail.description != null){
			descriptionView.setText(String.format("%s", providerDetail.description));
		}
        
        // getActionBar returns null when the activity has no action bar, so this line needs one.
        getActionBar().setTitle(providerDetail.shopName);
	}

}
