/*
 * Implements the a() callback of com.igexin.push.c.d with a series of static com.igexin.push.a.a.a
 * calls. Each call passes the inherited field c, an integer index and a value read from
 * com.igexin.push.a.k. The parent given to the constructor is kept in owner, but a() never reads
 * it.
 */
package unnamed;

public final class AllInfoPusher
        extends com.igexin.push.c.d {

    final com.igexin.push.a.a owner;

    public AllInfoPusher(com.igexin.push.a.a parent) {
        super();
        owner = parent;
    }

    @Override
    public final void a() {
        // Indices run 4 to 15, then 3, 17 to 19, then 21 to 23. Indices 16 and 20 are not sent
        // here. The index 3 and 15 pairs are the same ones DeviceInfoPusher and SessionIdPusher
        // send.
        com.igexin.push.a.a.a(c, 4, String.valueOf(com.igexin.push.a.k.j));
        com.igexin.push.a.a.a(c, 5, String.valueOf(com.igexin.push.a.k.k));
        com.igexin.push.a.a.a(c, 6, String.valueOf(com.igexin.push.a.k.l));
        com.igexin.push.a.a.a(c, 7, String.valueOf(com.igexin.push.a.k.m_2));
        com.igexin.push.a.a.a(c, 8, String.valueOf(com.igexin.push.a.k.n));
        com.igexin.push.a.a.a(c, 9, String.valueOf(com.igexin.push.a.k.o));
        com.igexin.push.a.a.a(c, 10, String.valueOf(com.igexin.push.a.k.r));
        com.igexin.push.a.a.a(c, 11, String.valueOf(com.igexin.push.a.k.s));
        com.igexin.push.a.a.a(c, 12, String.valueOf(com.igexin.push.a.k.t));
        com.igexin.push.a.a.a(c, 13, String.valueOf(com.igexin.push.a.k.p));
        com.igexin.push.a.a.a(c, 14, String.valueOf(com.igexin.push.a.k.q));
        com.igexin.push.a.a.a(c, 15, String.valueOf(com.igexin.push.a.k.h));
        com.igexin.push.a.a.a(c, 3, String.valueOf(com.igexin.push.a.k.g));
        com.igexin.push.a.a.a(c, 17, String.valueOf(com.igexin.push.a.k.u));
        com.igexin.push.a.a.a(c, 18, String.valueOf(com.igexin.push.a.k.v));
        com.igexin.push.a.a.a(c, 19, String.valueOf(com.igexin.push.a.k.w));
        // k.y and k.z are not passed through String.valueOf: their getBytes() bytes go with
        // com.igexin.push.core.g.D through com.igexin.a.a.a.a.b, and that result is passed on.
        // getBytes() uses the platform default charset and throws NullPointerException if the
        // field is null.
        com.igexin.push.a.a.a(c, 21, com.igexin.a.a.a.a.b(com.igexin.push.a.k.y.getBytes(), com.igexin.push.core.g.D));
        com.igexin.push.a.a.a(c, 22, com.igexin.a.a.a.a.b(com.igexin.push.a.k.z.getBytes(), com.igexin.push.core.g.D));
        com.igexin.push.a.a.a(c, 23, String.valueOf(com.igexin.push.a.k.A));
    }
}
