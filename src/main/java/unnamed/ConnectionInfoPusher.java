/*
 * Implements a() with two com.igexin.push.a.a.a calls on the inherited c: index 1 with k.e and
 * index 2 with k.f, both converted by String.valueOf.
 */
package unnamed;

public final class ConnectionInfoPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public ConnectionInfoPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        com.igexin.push.a.a.a(c, 1, String.valueOf(com.igexin.push.a.k.e));
        com.igexin.push.a.a.a(c, 2, String.valueOf(com.igexin.push.a.k.f));
    }
}
