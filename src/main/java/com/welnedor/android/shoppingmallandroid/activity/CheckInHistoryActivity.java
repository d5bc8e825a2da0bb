/*
 * Lists the user's past check-ins in sections, one per mall and date, each opened by a header
 * entry that carries the mall. onCreate attaches a result executor and a local delegate, then
 * builds the pinned-section list with a header view and an empty view. It also binds an adapter to
 * displayItems. Once checkInHistory has been filled, processData regroups its records into
 * displayItems in place and notifies the adapter.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.CheckInHistoryArrayAdapter;
import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;
import com.welnedor.android.shoppingmallandroid.model.CheckInRecord;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.ui.HideActionbarOnScrollListener;
import com.welnedor.android.shoppingmallandroid.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.CheckInHistoryItemClickListener;
import unnamed.CheckInHistoryLocalDelegate;
import unnamed.CheckInHistoryResultExecutor;

public class CheckInHistoryActivity extends MyBaseActivity {
	private List malls;
	private CheckInHistory checkInHistory;
	private List checkInRecords;
	private CheckInHistoryArrayAdapter adapter;
	private List displayItems;

	public CheckInHistoryActivity() {
	}

	/**
	 * These static accessors let other classes read or replace the private history and read the
	 * display list; the setter returns the value it stored.
	 */
	public static CheckInHistory getCheckInHistory(CheckInHistoryActivity checkinhistoryactivity)
	{
		return checkinhistoryactivity.checkInHistory;
	}

	public static CheckInHistory setCheckInHistory(CheckInHistoryActivity checkinhistoryactivity, CheckInHistory checkinhistory)
	{
		checkinhistoryactivity.checkInHistory = checkinhistory;
		return checkinhistory;
	}

	public static List getDisplayItems(CheckInHistoryActivity checkinhistoryactivity)
	{
		return checkinhistoryactivity.displayItems;
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		// The window feature is requested before super.onCreate and setContentView, because
		// features must be requested before content is set.
		supportRequestWindowFeature(9);
		super.onCreate(bundle);
		setContentView(com.welnedor.android.shoppingmallandroid.R.layout.checkinhistory);
		setPageTag("CheckInHistoryActivity");
		apiResultExecutor = new CheckInHistoryResultExecutor(this);
		localRequestDelegate = new CheckInHistoryLocalDelegate(this);
		PinnedSectionListView pinnedsectionlistview = (PinnedSectionListView)findViewById(com.welnedor.android.shoppingmallandroid.R.id.historylistview);
		pinnedsectionlistview.setEmptyView(findViewById(com.welnedor.android.shoppingmallandroid.R.id.emptyview));
		// The adapter keeps this list instance, and processData edits it in place, so the field
		// must not be reassigned.
		displayItems = new ArrayList();
		adapter = new CheckInHistoryArrayAdapter(this, com.welnedor.android.shoppingmallandroid.R.layout.listview_spinnerdate, displayItems);
		View view = getLayoutInflater().inflate(com.welnedor.android.shoppingmallandroid.R.layout.checkinhistory_title, null);
		pinnedsectionlistview.addHeaderView(view);
		pinnedsectionlistview.setHideActionBarListener(new HideActionbarOnScrollListener(this, pinnedsectionlistview));
		pinnedsectionlistview.setAdapter(adapter);
		pinnedsectionlistview.setPadding(1, 0, 0, 0);
		adapter.notifyDataSetChanged();
		pinnedsectionlistview.setOnItemClickListener(new CheckInHistoryItemClickListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void processData()
	{
		checkInRecords = checkInHistory.checkInRecords;
		malls = checkInHistory.malls;
		// Both records and malls must be non-empty. Otherwise displayItems keeps its old contents,
		// though the adapter is still notified.
		if (checkInRecords != null && checkInRecords.size() != 0 && malls != null && malls.size() != 0)
		{
			HashMap hashmap = new HashMap();
			for (Mall mall : (List<Mall>) malls)
				hashmap.put(mall.mallId, mall);

			// Group records by mall and date; each group starts with a header record for the mall
			LinkedHashMap linkedhashmap = new LinkedHashMap();
			for (CheckInRecord record : (List<CheckInRecord>) checkInRecords)
			{
				// The key is the mall id followed directly by the date text, so records share a
				// group only when both values match.
				String s1 = (new StringBuilder()).append(record.mallId).append(record.checkInDate).toString();
				if (linkedhashmap.containsKey(s1))
				{
					((ArrayList)linkedhashmap.get(s1)).add(record);
				} else
				{
					linkedhashmap.put(s1, new ArrayList());
					// Each new group starts with a header record holding the mall object, date and
					// id; its mall is null when the id is not in the mall list.
					CheckInRecord checkinrecord = new CheckInRecord();
					checkinrecord.mall = (Mall)hashmap.get(record.mallId);
					checkinrecord.checkInDate = record.checkInDate;
					checkinrecord.mallId = record.mallId;
					((ArrayList)linkedhashmap.get(s1)).add(checkinrecord);
					((ArrayList)linkedhashmap.get(s1)).add(record);
				}
			}
			// The LinkedHashMap keeps groups in first-seen order, so records (A, d1), (B, d1), (A,
			// d1) flatten to: header A, first, third, header B, second.
			displayItems.clear();
			for (String s2 : (Set<String>) linkedhashmap.keySet())
				displayItems.addAll((Collection)linkedhashmap.get(s2));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setPiwikPageParams()
	{
		piwikPath = "/userme/checkinhistory";
		piwikTitle = piwikPath;
	}
}
