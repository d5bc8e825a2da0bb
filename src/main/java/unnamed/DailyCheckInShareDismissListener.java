/*
 * Credits share points when the share dialog of the daily check-in screen closes.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.DailyCheckInActivity;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;

public final class DailyCheckInShareDismissListener implements ShareDialog.CustomOnDismissListener {
    final DailyCheckInActivity activity;

    public DailyCheckInShareDismissListener(DailyCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(ShareDialog dialog, ShareMedium.MediumEnum medium, int addPoints, int accumulatedPoints) {
        // The points earned for this medium go into the check-in object's map and replace any
        // earlier value for the same medium.
        DailyCheckInActivity.getCheckInObject(this.activity).sharePointsMap.put(medium, addPoints);
        // The accumulated points are added to the user's points, and the share button is refreshed
        // only after both the map and the points have changed.
        DailyCheckInActivity.addPointsTo(this.activity, DailyCheckInActivity.getUserPoints(this.activity), accumulatedPoints);
        DailyCheckInActivity.refreshShareButton(this.activity);
    }
}
