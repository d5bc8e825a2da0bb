/*
 * Shows the prize list for one mall. onCreate binds an adapter to the prizes list and, when the
 * launching intent has extras, shows a progress dialog and asks ApiManager for that mall's prizes,
 * with this activity as delegate. apiCompleted hides the dialog, then either reports the failure
 * reason or, for the prize request tag, refills the list and refreshes the adapter.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.PrizeArrayAdapter;
import com.welnedor.android.shoppingmallandroid.api.ApiManager;
import com.welnedor.android.shoppingmallandroid.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.PrizeList;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.MallPrizeItemClickListener;

public class MallPrizeActivity extends MyBaseActivity implements ApiRequestDelegate {

	/**
	 * The adapter holds this same list object, so it must be cleared and refilled in place, never
	 * reassigned.
	 */
	private List<PrizeList.Prize> prizes = new ArrayList<PrizeList.Prize>();
	private PrizeList prizeList;

	private PrizeArrayAdapter prizeAdapter; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mall_prize_list);
		
		ListView listView = (ListView) findViewById(R.id.prizeListView);
		prizeAdapter = new PrizeArrayAdapter(this, R.layout.list_item_prize, prizes);
		listView.setAdapter(prizeAdapter);
		
		listView.setOnItemClickListener(new MallPrizeItemClickListener(this));
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			// getInt returns 0 when MALL_ID is missing, so such a bundle requests mall 0.
			int mallId = bundle.getInt("MALL_ID");
			
			super.progressDialogUp();
			// The progress dialog raised just above is lowered only in apiCompleted.
			ApiManager.getInstance().mallPrizes(mallId, Utility.getPictureSize(), this);
		}
	}
	
	@Override
	public void apiCompleted(ApiResult result, HttpRequest request) {
		super.progressDialogDown();
		
		if(!result.success){
			ApiManager.handleMessageForReason(result.failReason, this);
			return;
		}else if("mall_prizes/%d?size=%s".equals(request.tag)){
			prizeList = (PrizeList) result.valueObject;
			
			prizes.clear();
			prizes.addAll(prizeList.prizes);
			prizeAdapter.notifyDataSetChanged();
		}
	}
}
