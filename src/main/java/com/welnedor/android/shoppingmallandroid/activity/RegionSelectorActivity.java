/*
 * Shows the region picker. The current region's name sits in a fixed header row, and the other
 * regions from LocalDataManager's data dictionary fill a vertical RecyclerView through
 * RegionRecyclerViewAdapter. The header's flag view is published in the static currentSelection so
 * other code can reach the selected marker, and onDestroy releases it. The list is built once, in
 * onCreate.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.RegionRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegionSelectorActivity extends MyBaseActivity {
	
	/**
	 * Static, so it outlives this activity. onDestroy nulls it only while it still holds this
	 * instance's flag view, so a value set by another instance is left alone.
	 */
	public static View currentSelection;
	
    private List regions = new ArrayList();
    private RegionRecyclerViewAdapter regionAdapter;
    private LocalDataManager dataManager = LocalDataManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regionselector);
		
		this.setPiwikPageParams();
		
		TextView currentRegion = (TextView) findViewById(R.id.region_item_name);
		currentSelection = findViewById(R.id.region_item_flag);
		
		currentRegion.setText(dataManager.getRegionName());
	
		// With no data dictionary the list stays empty and only the header row shows.
		if (this.dataManager.getDataDictionary() != null) {
			this.regions.addAll(dataManager.getDataDictionary().regions);
		}
		// The current region is shown separately, so leave it out of the list
		for (Iterator iterator = regions.listIterator(); iterator.hasNext();) {
			Region region = (Region) iterator.next();
			if (region.identifier == dataManager.getRegionIdentifier()) {
				// Removing through the iterator avoids a ConcurrentModificationException. Every
				// entry that matches the current identifier is dropped, not just the first one.
				iterator.remove();
			}
		}
		
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.region_selector_list);
		
		regionAdapter = new RegionRecyclerViewAdapter(this.regions, this.getApplicationContext());
        
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(regionAdapter);
        regionAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (currentSelection == findViewById(R.id.region_item_flag)) {
			currentSelection = null;
		}
		super.onDestroy();
	}

	@Override
	protected void setPiwikPageParams() {
		piwikPath = "/region";
		piwikTitle = "/region";
	}

}
