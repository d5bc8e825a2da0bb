/*
 * Passes scroll-up and scroll-down events from the mall list to the fragment's listener,
 * forwarding the scroll distance dy as received.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.MallListFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class MallListScrollListener extends RecyclerViewScrollListener {

    final MallListFragment fragment;

    public MallListScrollListener(MallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp(int dy) {
        // The listener is looked up on the fragment for every event.
        MallListFragment.getListener(fragment).scrollUp(dy);
    }

    @Override
    public void onScrollDown(int dy) {
        MallListFragment.getListener(fragment).scrollDown(dy);
    }
}
