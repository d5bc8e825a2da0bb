/*
 * Implements a() with one com.igexin.push.a.a.a call on the inherited c, passing index 16 and
 * String.valueOf(com.igexin.push.a.k.i).
 */
package unnamed;

public final class AppKeyPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public AppKeyPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        com.igexin.push.a.a.a(c, 16, String.valueOf(com.igexin.push.a.k.i));
    }
}
