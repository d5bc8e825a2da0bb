/*
 * Handles pull-to-refresh on the favourite feeds list: from API level 17 it clears the parent
 * feeds fragment's local data, requests fresh data and redraws the adapter, and on every level it
 * then stops the refresh spinner.
 */
package unnamed;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;

import com.welnedor.android.shoppingmallandroid.fragment.FavouriteFeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;

public final class FavouriteFeedsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FavouriteFeedsFragment fragment;

    public FavouriteFeedsRefreshListener(FavouriteFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Below JELLY_BEAN_MR1 (API 17) nothing is reloaded; only the spinner is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The cast requires this fragment to be nested inside a FeedsFragment.
            FeedsFragment parent = (FeedsFragment) fragment.getParentFragment();
            parent.clearLocalData();
            parent.requestViewData();
            FavouriteFeedsFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // This call sits outside the version check, so the spinner is turned off on every path.
        FavouriteFeedsFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
