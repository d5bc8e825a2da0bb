/*
 * Handles the current-user response. Failures are reported through the shared message handler. A
 * successful response tagged as the users/me request stores the user on the fragment. Only when
 * that user is not null is it cached locally and processed by the fragment.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.fragment.MeFragment;
import com.welnedor.android.shoppingmallandroid.model.User;

public final class MeApiResultExecutor implements ApiResultExecutor {

    final MeFragment fragment;

    public MeApiResultExecutor(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(ApiResult returnResult, HttpRequest handledRequest) {
        if(!returnResult.success){
            ApiDataManager.handleMessageForReason(returnResult.failReason, fragment.getMyActivity());
        }
        else if ("users/me/?size=%s".equals(handledRequest.tag)) {
            MeFragment.setUser(fragment, (User) returnResult.valueObject);
            // A null value object leaves the fragment holding a null user, and both saving and
            // processing are skipped.
            if (MeFragment.getUser(fragment) != null) {
                DataManager.getInstance().saveLocalData(fragment.dataRequestInfoBundle, fragment.getPageTag(), MeFragment.getUser(fragment));
                fragment.processData();
            }
        }
    }

}
