package unnamed;

import android.os.Bundle;

import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter.MallFragmentListener;
import com.welnedor.android.shoppingmallandroid.fragment.MallListFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

public final class MallFragmentSwitchListener implements MallFragmentListener {
	final TabsFragmentPagerAdapter adapter;

	public MallFragmentSwitchListener(final TabsFragmentPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Toggles the mall tab between the list fragment and the page fragment.
	 */
	public final void onSwitch() {
		// The old fragment is removed first, at once, so that the pager finds no fragment under its
		// tag and asks for the new one; the instanceof check below still sees it because the field
		// is not reassigned yet.
		TabsFragmentPagerAdapter.getFragmentManager(this.adapter).beginTransaction().remove(TabsFragmentPagerAdapter.getMallFragment(this.adapter)).commitNow();
		if (TabsFragmentPagerAdapter.getMallFragment(this.adapter) instanceof MallListFragment) {
			final AppDataManager dataManager = AppDataManager.getInstance();
			final Bundle bundle = new Bundle();
			bundle.putInt("MALL_ID", dataManager.getLastCheckInMallId());
			bundle.putString("MALL_NAME", dataManager.getLastCheckInMallName());
			// A page opened from here always shows as checked in with its menu, using the last
			// check-in mall.
			bundle.putBoolean("IS_CHECKIN", true);
			bundle.putBoolean("IS_SHOW_MENU", true);
			TabsFragmentPagerAdapter.setMallFragment(this.adapter, MallPageFragment.newInstance(bundle, this));
		} else {
			TabsFragmentPagerAdapter.setMallFragment(this.adapter, MallListFragment.newInstance(new Bundle(), this));
		}

		// Needed so the pager picks up the swapped fragment.
		this.adapter.notifyDataSetChanged();
	}
}
