/*
 * Forwards vertical scroll events from the default feeds list to the fragment's listener, passing
 * the scroll amount dy unchanged for scrolling up and down.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.DefaultFeedsFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class DefaultFeedsScrollListener extends RecyclerViewScrollListener {

    final DefaultFeedsFragment fragment;

    public DefaultFeedsScrollListener(DefaultFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp(int dy) {
        // The listener is fetched from the fragment on each event rather than stored here.
        DefaultFeedsFragment.getListener(fragment).scrollUp(dy);
    }

    @Override
    public void onScrollDown(int dy) {
        DefaultFeedsFragment.getListener(fragment).scrollDown(dy);
    }
}
