/*
 * Restores feeds from local storage. The cached FeedsList replaces the shared feeds list, and its
 * region identifier goes to the local data manager. The fragment then processes the data, the same
 * steps the network path takes after saving.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.model.FeedsList;

public final class FeedsLocalDelegate implements LocalRequestDelegate {

    final FeedsFragment fragment;

    public FeedsLocalDelegate(FeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void localCompleted(Object localData) {
        // Local data must be a FeedsList, or this cast throws.
        FeedsList data = (FeedsList)localData;
        FeedsFragment.mAllFeeds.clear();
        FeedsFragment.mAllFeeds.addAll(data.feeds);

        FeedsFragment.getLocalDataManager(fragment).setRegionIdentifier(data.region_identifier);

        fragment.processData();
    }
}
