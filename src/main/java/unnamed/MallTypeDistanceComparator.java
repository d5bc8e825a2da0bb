/*
 * Sorts malls first by ascending mallType and then, within one type, by ascending d_distance, so
 * the nearest mall of the lowest type comes first.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.MallListFragment;
import com.welnedor.android.shoppingmallandroid.model.Mall;

import java.util.Comparator;

public final class MallTypeDistanceComparator implements Comparator {

    final MallListFragment fragment;

    public MallTypeDistanceComparator(MallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o, Object t1) {
        Mall m1 = (Mall) o;
        Mall m2 = (Mall) t1;
        if (m1.mallType > m2.mallType) return 1;
        if (m1.mallType < m2.mallType) return -1;
        // Distance only breaks ties between equal types. Example: two type-1 malls at 250 and 80
        // put the one at 80 first.
        if (m1.d_distance < m2.d_distance) return -1;
        if (m1.d_distance > m2.d_distance) return 1;
        return 0;
    }
}
