/*
 * Restores malls from local storage by replacing the fragment's mall list with the cached list,
 * then has the fragment process it.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.MallListFragment;
import com.welnedor.android.shoppingmallandroid.model.Mall;

import java.util.List;

public final class MallListLocalDelegate implements LocalRequestDelegate {

    final MallListFragment fragment;

    public MallListLocalDelegate(MallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void localCompleted(Object localData) {
        // Local data must be a List, or this cast throws.
        List<Mall> ms = (List<Mall>) localData;
        // Clearing first keeps repeated loads from piling up duplicate malls.
        MallListFragment.getMalls(fragment).clear();
        MallListFragment.getMalls(fragment).addAll(ms);
        fragment.processData();
    }
}
