/*
 * Runnable that rebuilds a PinnedSectionListView's sections when it runs, so the rebuild can be
 * posted to run later instead of at once.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.ui.PinnedSectionListView;

public final class PinnedSectionUpdateTask implements Runnable {
    final PinnedSectionListView listView;
    public PinnedSectionUpdateTask(final PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        PinnedSectionListView.refreshSections( listView );
    }
}
