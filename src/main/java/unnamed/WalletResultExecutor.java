/*
 * Handles network replies for the wallet: a successful prize history reply sets the prize list on
 * the activity and processes the data, and any failure goes to the shared message handler.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.WalletActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;

import java.util.List;

public final class WalletResultExecutor implements ApiResultExecutor {
    final WalletActivity walletActivity;

    public WalletResultExecutor(WalletActivity activity) {
        walletActivity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (result.success) {
            if ("user_prize_histories/?size=%s".equals(request.tag)) {
                // The value is cast to a raw List, so the element type is not checked here. Other
                // successful tags are ignored.
                WalletActivity.setPrizes(walletActivity, (List) result.valueObject);
                walletActivity.processData();
            }
        } else {
            ApiDataManager.handleMessageForReason(result.failReason, walletActivity);
        }
    }
}
