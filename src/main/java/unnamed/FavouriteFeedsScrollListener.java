/*
 * Forwards vertical scroll events from the favourite feeds list to the fragment's listener,
 * passing the scroll amount dy unchanged for scrolling up and down.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.FavouriteFeedsFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class FavouriteFeedsScrollListener extends RecyclerViewScrollListener {

    final FavouriteFeedsFragment fragment;

    public FavouriteFeedsScrollListener(FavouriteFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp(int dy) {
        // The listener is fetched from the fragment on each event rather than stored here.
        FavouriteFeedsFragment.getListener(fragment).scrollUp(dy);
    }

    @Override
    public void onScrollDown(int dy) {
        FavouriteFeedsFragment.getListener(fragment).scrollDown(dy);
    }
}
