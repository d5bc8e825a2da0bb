package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;

import java.util.List;

/**
 * Full-screen pager over a feed's images, opened at the tapped one. Each page brings its own
 * header, so the action bar is hidden.
 */
public class ZoomImageActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		Bundle extras = getIntent().getExtras();
		List images = extras.getStringArrayList("ImagesList");
		// The resource id goes into the adapter's initial position slot: a tap on the resource
		// name opens that shop.
		ZoomImageAdapter adapter = new ZoomImageAdapter(this, images, extras.getString("Title"),
				extras.getString("Subtitle"), extras.getString("Date"), extras.getString("ResourceName"),
				extras.getInt("ResourceId"), images.size());

		ViewPager pager = new ViewPager(this);
		setContentView(pager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(extras.getInt("SelectedImagePosition"));
	}

	/**
	 * The mosaic tap is tracked by the feed row.
	 */
	@Override
	protected void setPiwikPageParams() {
	}
}
