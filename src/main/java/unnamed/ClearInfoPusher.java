/*
 * Implements a() by passing the inherited field c to the static com.igexin.push.a.a.d; the stored
 * owner is never read.
 */
package unnamed;

public final class ClearInfoPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public ClearInfoPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        com.igexin.push.a.a.d(c);
    }
}
