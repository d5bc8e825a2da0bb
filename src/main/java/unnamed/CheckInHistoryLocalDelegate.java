/*
 * Receives a locally stored check-in history, stores it on the activity through a static setter
 * and then asks the activity to process it.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.CheckInHistoryActivity;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;

public final class CheckInHistoryLocalDelegate implements LocalRequestDelegate
{
    final CheckInHistoryActivity activity;

    public CheckInHistoryLocalDelegate(CheckInHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void localCompleted(Object object)
    {
        // The history is set before processData runs; a result that is not a CheckInHistory throws
        // ClassCastException.
        CheckInHistoryActivity.setCheckInHistory(this.activity, (CheckInHistory)object);
        this.activity.processData();
    }
}
