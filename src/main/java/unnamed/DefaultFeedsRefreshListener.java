/*
 * Handles pull-to-refresh on the default feeds list: from API level 17 it clears the parent feeds
 * fragment's local data, requests fresh data and redraws the adapter, and on every level it then
 * stops the refresh spinner.
 */
package unnamed;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;

import com.welnedor.android.shoppingmallandroid.fragment.DefaultFeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;

// 列表下拉监听
public final class DefaultFeedsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DefaultFeedsFragment fragment;

    public DefaultFeedsRefreshListener(DefaultFeedsFragment fragment) {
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
            DefaultFeedsFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // This call sits outside the version check, so the spinner is turned off on every path.
        DefaultFeedsFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
