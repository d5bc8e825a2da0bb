package com.welnedor.android.shoppingmallandroid.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.utility.AlertManager;

/**
 * The bottom menu of the four main tabs. A tap selects the tab through the activity; a swipe of
 * the pager highlights it here through onTabClick. The tabs' alert dots are AlertManager's tab
 * ids 1 to 4.
 */
public class TabsBottomMenu extends FrameLayout implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.feeds_tab, R.id.malls_tab, R.id.gifts_tab, R.id.mine_tab};
    private static final int[] ALERT_IDS = {R.id.alert_feed, R.id.alert_mall, R.id.alert_gift, R.id.alert_me};
    private OnTabsMenuInteractionListener listener;

    public interface OnTabsMenuInteractionListener {
        void onTabSelected(int pos);
    }

    public TabsBottomMenu(TabsActivity activity) {
        super(activity);
        listener = activity;
        inflate(activity, R.layout.view_tabs_menu, this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            AlertManager.getInstance().registerAlertView(i + 1, findViewById(ALERT_IDS[i]));
        }
        onTabClick(activity.getTabPosition());
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                listener.onTabSelected(i);
            }
        }
    }

    /**
     * Highlights the tab at the position and dims the others.
     */
    public void onTabClick(int pos) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == pos);
            findViewById(TAB_IDS[i]).setAlpha(i == pos ? 1F : 0.5F);
        }
    }

    public void animateFadeIn() {
        animate().alpha(1F).translationY(0F);
    }

    public void animateFadeOut() {
        animate().alpha(0F).translationY(getHeight());
    }
}
