/*
 * Opens the page behind a tapped check-in history row and logs a tracking click first. Rows tied
 * to a mall go to the mall page. Other rows go to a shop page, unless their provider is a mall, in
 * which case the tap is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnedor.android.shoppingmallandroid.activity.CheckInHistoryActivity;
import com.welnedor.android.shoppingmallandroid.activity.MallPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.model.CheckInRecord;

public final class CheckInHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final CheckInHistoryActivity activity;

    public CheckInHistoryItemClickListener(CheckInHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list has a header row, so item positions are shifted by one
        position--;
        // After the shift, list position 3 reads item index 2 of the activity's display items.
        CheckInRecord checkInRecord = (CheckInRecord) CheckInHistoryActivity.getDisplayItems(this.activity).get(position);
        // A record with a mall object or flagged as a mall redirect takes the mall path below;
        // only records with neither reach the provider check.
        if (checkInRecord.mall == null && !checkInRecord.isRedirectMall) {
            if (!checkInRecord.providerIsMall) {
                this.activity.piwikActionDelegate.trackClick("checkin_history", "checkin_history_click_to_redirect", "provider", 0);
                Intent viewMallIntent = new Intent(this.activity, ShopPageActivity.class);
                // The shop page is opened with the record's redirectId, not its mallId.
                viewMallIntent.putExtra("SHOP_ID", checkInRecord.redirectId);
                this.activity.startActivity(viewMallIntent);
                return;
            }
            return;
        }
        this.activity.piwikActionDelegate.trackClick("checkin_history", "checkin_history_click_to_redirect", "mall", 0);
        Intent viewMallIntent = new Intent(this.activity, MallPageActivity.class);
        // Both the mall id and the record's name travel as extras to the mall page.
        viewMallIntent.putExtra("MALL_ID", checkInRecord.mallId);
        viewMallIntent.putExtra("MALL_NAME", checkInRecord.name);
        this.activity.startActivity(viewMallIntent);
    }
}
