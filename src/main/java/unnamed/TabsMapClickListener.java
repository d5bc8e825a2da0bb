/*
 * Opens the map screen from the tabs screen each time the bound view is tapped, with no extras
 * passed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.MapActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;

public final class TabsMapClickListener implements View.OnClickListener {
    final TabsActivity tabsActivity;

    public TabsMapClickListener(TabsActivity activity) {
        tabsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(tabsActivity, MapActivity.class);
        tabsActivity.startActivity(intent);
    }
}
