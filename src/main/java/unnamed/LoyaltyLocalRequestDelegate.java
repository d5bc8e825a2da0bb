/*
 * Receives a Loyalty loaded from local storage and applies it the same way a successful network
 * result is applied: set it on the activity, then call processData.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.LoyaltyActivity;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;

public final class LoyaltyLocalRequestDelegate implements LocalRequestDelegate {
    final LoyaltyActivity activity;

    public LoyaltyLocalRequestDelegate(LoyaltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void localCompleted(Object object) {
        // The object is cast to Loyalty, so the local source must deliver that type.
        LoyaltyActivity.setLoyalty(activity, (Loyalty)object);
        activity.processData();
    }
}
