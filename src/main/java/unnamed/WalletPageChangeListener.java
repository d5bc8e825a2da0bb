/*
 * Colours the wallet's two category tabs to match the pager: position 0 highlights the unredeemed
 * tab, and any other position highlights the redeemed tab. The other tab gets the normal colour,
 * and the scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.WalletActivity;

public final class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
    final WalletActivity walletActivity;

    public WalletPageChangeListener(WalletActivity activity) {
        walletActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only 0 is tested, so every index other than 0, not just 1, selects the redeemed styling.
        if (position == 0) {
            WalletActivity.getUnredeemedTab(walletActivity).setTextColor(walletActivity.getResources().getColor(R.color.wallet_selected_category));
            WalletActivity.getRedeemedTab(walletActivity).setTextColor(walletActivity.getResources().getColor(R.color.wallet_normal_category));
        } else {
            WalletActivity.getRedeemedTab(walletActivity).setTextColor(walletActivity.getResources().getColor(R.color.wallet_selected_category));
            WalletActivity.getUnredeemedTab(walletActivity).setTextColor(walletActivity.getResources().getColor(R.color.wallet_normal_category));
        }
    }
}
