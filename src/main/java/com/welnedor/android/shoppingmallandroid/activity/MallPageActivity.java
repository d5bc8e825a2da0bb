/*
 * Hosts a single MallPageFragment and passes the launching intent's extras to it as the fragment's
 * arguments.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;

public class MallPageActivity extends MyBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_page_container);
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			MallPageFragment fragment = new MallPageFragment();
			Bundle bundle = getIntent().getExtras();
			fragment.setArguments(bundle);
			ft.add(R.id.MALL_PAGE_PLACE_HOLDER, fragment);
			ft.commit();
		}
	}

	@Override
	protected void setPiwikPageParams() {
	}

}
