/*
 * Orders com.igexin.push.core.bean.l objects by the value of their c(), using that value's
 * compareTo.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator
        implements Comparator {

    final com.igexin.push.core.a.f host;

    public ItemComparator(com.igexin.push.core.a.f manager) {
        super();
        host = manager;
    }

    @Override
    public final int compare(Object left, Object right) {
        com.igexin.push.core.bean.l first;
        com.igexin.push.core.bean.l second;
        first = (com.igexin.push.core.bean.l) left;
        second = (com.igexin.push.core.bean.l) right;
        // Returns 0 when both c() results are the same reference, including both null. If only the
        // first is null, calling compareTo on it throws NullPointerException.
        if (first.c() == second.c())
            return 0;
        return first.c().compareTo(second.c());
    }
}
