/*
 * Sorts feeds by priority in descending order, so a higher priority value comes first; equal
 * priorities compare as 0.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.model.Feeds;

import java.util.Comparator;

public final class FeedsPriorityComparator implements Comparator {

    final FeedsFragment fragment;

    public FeedsPriorityComparator(FeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o, Object t1) {
        Feeds feed1 = (Feeds)o;
        Feeds feed2 = (Feeds)t1;
        // Example: feeds with priorities 2 and 5 return 1, so the priority-5 feed is placed first.
        if (feed1.priority < feed2.priority) return 1;
        if (feed1.priority > feed2.priority) return -1;
        return 0;

    }
}
