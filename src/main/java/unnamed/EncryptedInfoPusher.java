/*
 * When com.igexin.push.a.k.x is non-null, a() runs x through com.igexin.push.core.a.f.a().b and
 * encodes the result's bytes with com.igexin.a.a.a.a.b and g.D. It then sends that byte array as
 * index 20 on the inherited c. When x is null, nothing is sent.
 */
package unnamed;

public final class EncryptedInfoPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public EncryptedInfoPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        if (com.igexin.push.a.k.x != null) {
            byte encrypted[] = com.igexin.a.a.a.a.b(com.igexin.push.core.a.f.a().b(com.igexin.push.a.k.x).getBytes(),
                    com.igexin.push.core.g.D);
            com.igexin.push.a.a.a(c, 20, encrypted);
        }
    }
}
