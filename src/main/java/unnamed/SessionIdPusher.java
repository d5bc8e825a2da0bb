/*
 * Implements a() with one com.igexin.push.a.a.a call on the inherited c, passing index 15 and
 * String.valueOf(com.igexin.push.a.k.h).
 */
package unnamed;

public final class SessionIdPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public SessionIdPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        com.igexin.push.a.a.a(c, 15, String.valueOf(com.igexin.push.a.k.h));
    }
}
