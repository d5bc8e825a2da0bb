/*
 * A com.igexin.push.f.b.f built with 30000L. Its a() calls i() on the shared
 * com.igexin.push.core.a.f.a() instance, and its b() returns 0.
 */
package unnamed;

public final class PeriodicFlushTask extends com.igexin.push.f.b.f {

    final com.igexin.push.core.a.j owner;

    public PeriodicFlushTask(com.igexin.push.core.a.j parent) {
        super(30000L);
        owner = parent;
    }

    @Override
    protected final void a() {
        com.igexin.push.core.a.f.a().i();
    }

    @Override
    public final int b() {
        return 0;
    }
}
