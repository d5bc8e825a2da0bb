/*
 * Opens the region selector screen from the tabs screen when the bound view is tapped, using no
 * extras and not asking for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.RegionSelectorActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;

public final class TabsRegionSelectorClickListener implements View.OnClickListener {
    final TabsActivity tabsActivity;

    public TabsRegionSelectorClickListener(TabsActivity activity) {
        tabsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(tabsActivity, RegionSelectorActivity.class);
        tabsActivity.startActivity(intent);
    }
}
