/*
 * Implements a() with one com.igexin.push.a.a.a call on the inherited c, passing index 3 and
 * String.valueOf(com.igexin.push.a.k.g).
 */
package unnamed;

public final class DeviceInfoPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public DeviceInfoPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        com.igexin.push.a.a.a(c, 3, String.valueOf(com.igexin.push.a.k.g));
    }
}
