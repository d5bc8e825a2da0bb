/*
 * Handles responses for the mall page. Failures go to the shared message handler. A successful
 * response whose request tag matches the mall-detail request sets the fragment's mall and caches
 * it locally. It then copies the mall's feeds into the fragment's feed list and asks the fragment
 * to process the data.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.model.Mall;

public final class MallPageApiResultExecutor implements ApiResultExecutor {

    final MallPageFragment fragment;

    public MallPageApiResultExecutor(MallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(ApiResult returnResult, HttpRequest handledRequest) {
        if(!returnResult.success){
            ApiDataManager.handleMessageForReason(returnResult.failReason, fragment.getMyActivity());
        }
        else if ("malls/show/?size=%s".equals(handledRequest.tag)) {
            MallPageFragment.setMall(fragment, (Mall) returnResult.valueObject);
            // The mall is read back through getMall after setMall, so the saved and displayed
            // values are whatever the fragment now holds.
            DataManager.getInstance().saveLocalData(fragment.dataRequestInfoBundle, fragment.pageTag, MallPageFragment.getMall(fragment));
            // Clearing before copying makes the feed list hold only this mall's feeds.
            MallPageFragment.getFeeds(fragment).clear();
            MallPageFragment.getFeeds(fragment).addAll(MallPageFragment.getMall(fragment).feeds);
            fragment.processData();
        }
    }

}
