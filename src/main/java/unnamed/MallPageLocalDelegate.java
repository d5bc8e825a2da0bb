/*
 * Restores a mall page from local storage. The cached Mall becomes the fragment's mall, its feeds
 * replace the fragment's feed list, and the fragment processes the data, like the successful
 * network path but without saving.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.model.Mall;

public final class MallPageLocalDelegate implements LocalRequestDelegate {

    final MallPageFragment fragment;

    public MallPageLocalDelegate(MallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void localCompleted(Object localData) {
        // Local data must be a Mall, or this cast throws.
        Mall m = (Mall)localData;
        MallPageFragment.setMall(fragment, m);
        MallPageFragment.getFeeds(fragment).clear();
        // feeds is read through getMall after setMall, from the mall the fragment now holds.
        MallPageFragment.getFeeds(fragment).addAll(MallPageFragment.getMall(fragment).feeds);

        fragment.processData();
    }
}
