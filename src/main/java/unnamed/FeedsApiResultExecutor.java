/*
 * Handles the response to the feeds request. On failure it hands the reason to the shared message
 * handler. On success it caches the feed list under the fragment's request bundle and page tag,
 * replaces the shared feeds list, records the region identifier in local data, and asks the
 * fragment to process the data.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.model.FeedsList;

public final class FeedsApiResultExecutor implements ApiResultExecutor {

    final FeedsFragment fragment;

    public FeedsApiResultExecutor(FeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(ApiResult returnResult, HttpRequest handledRequest) {
        // The failure path leaves the current feeds untouched.
        if(!returnResult.success){
            ApiDataManager.handleMessageForReason(returnResult.failReason, fragment.getMyActivity());
        }
        else{
            FeedsList data = (FeedsList)returnResult.valueObject;
            // The whole FeedsList is saved, the same type FeedsLocalDelegate casts local data to.
            FeedsFragment.getDataManager(fragment).saveLocalData(fragment.dataRequestInfoBundle, fragment.getPageTag(), data);
            // mAllFeeds is a static field, so it is shared by every FeedsFragment; clearing it
            // first makes it hold only this response's feeds.
            FeedsFragment.mAllFeeds.clear();
            FeedsFragment.mAllFeeds.addAll(data.feeds);

            FeedsFragment.getLocalDataManager(fragment).setRegionIdentifier(data.region_identifier);

            fragment.processData();
        }
    }

}
