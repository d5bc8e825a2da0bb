/*
 * When the share dialog closes, records the points for the chosen medium in the activity's share
 * data. It then shows the summed points followed by a suffix, or hides the view.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.CheckInActivity;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;

public final class SharePointsListener implements ShareDialog.CustomOnDismissListener
{
    final CheckInActivity activity;

    public SharePointsListener(CheckInActivity paramCheckInActivity)
    {
        this.activity = paramCheckInActivity;
    }

    @Override
    public final void onDismiss(ShareDialog paramShareDialog, ShareMedium.MediumEnum paramMediumEnum, int paramInt1, int paramInt2)
    {
        CheckInActivity.getShareData(this.activity).sharePointsMap.put(paramMediumEnum, Integer.valueOf(paramInt1));
        int i = CheckInActivity.getShareData(this.activity).getSharePointsSum();
        // A sum of 8 shows as 8 followed by the suffix; a sum of 0 or less hides the view.
        if (i > 0)
        {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the view but keeps its layout
            // space.
            CheckInActivity.getSharePointsView(this.activity).setVisibility(0);
            String str = Integer.toString(i) + "悦币";
            CheckInActivity.getSharePointsView(this.activity).setText(str);
            return;
        }
        CheckInActivity.getSharePointsView(this.activity).setVisibility(4);
    }
}
