/*
 * A Runnable that sets the tabs activity's region name text to the region name held by the local
 * data manager. Because it changes a view, it has to run on the UI thread.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;

public final class RegionNameUpdater implements Runnable {

    final FeedsFragment fragment;

    public RegionNameUpdater(FeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TabsActivity.regionName.setText(LocalDataManager.getInstance().getRegionName());
    }
}
