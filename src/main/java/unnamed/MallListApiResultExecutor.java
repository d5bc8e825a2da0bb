/*
 * Handles the mall list response. A failure is reported through the shared message handler. On
 * success, a non-empty list is passed to the fragment to update mall distances, and the fragment's
 * mall list is cached locally. The fragment processes its data whether or not any malls arrived.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.fragment.MallListFragment;
import com.welnedor.android.shoppingmallandroid.model.MallsList;

public final class MallListApiResultExecutor implements ApiResultExecutor {

    final MallListFragment fragment;

    public MallListApiResultExecutor(MallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(ApiResult returnResult, HttpRequest handledRequest) {
        if(!returnResult.success){
            ApiDataManager.handleMessageForReason(returnResult.failReason, fragment.getMyActivity());
        }
        else{
            MallsList data = (MallsList)returnResult.valueObject;
            // An empty response skips both the distance update and the save, so the previously
            // cached list is not replaced by an empty one.
            if (!(data.malls.isEmpty())) {
                MallListFragment.updateMallDistances(fragment, data.malls);
                // What is saved is the fragment's own malls list after the distance update, not
                // data.malls itself.
                DataManager.getInstance().saveLocalData(fragment.dataRequestInfoBundle, fragment.getPageTag(), MallListFragment.getMalls(fragment));
            }
            fragment.processData();
        }
    }

}
