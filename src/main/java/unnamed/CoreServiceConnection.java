/*
 * Handles an Android bound-service connection for one remote package. On connect, it wraps the
 * binder with com.igexin.sdk.aidl.a.a and stores the result on that package's entry from
 * com.igexin.push.core.b.b. It then posts a message whose Intent carries the package name and a
 * "connected" or "disconnected" action. On disconnect, it sets that entry's callback to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.igexin.push.core.a_2;
import com.igexin.sdk.aidl.ICACallback;

public final class CoreServiceConnection
        implements ServiceConnection {

    final com.igexin.push.core.b.c owner;

    public CoreServiceConnection(com.igexin.push.core.b.c parent) {
        owner = parent;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        com.igexin.push.core.b.b.a().a(componentname.getPackageName()).a(com.igexin.sdk.aidl.a.a(ibinder));
        Message msg = new Message();
        Intent intent = new Intent();
        intent.putExtra("pkgname", componentname.getPackageName());
        // owner.a maps the package name to a client id. A null id and a false result from
        // com.igexin.push.core.b.e.a().a(pkg, id) both produce "disconnected".
        String clientId = owner.a(componentname.getPackageName());
        if (clientId != null) {
            if (com.igexin.push.core.b.e.a().a(componentname.getPackageName(), clientId)) {
                intent.putExtra("action", "connected");
            } else {
                intent.putExtra("action", "disconnected");
            }
        } else {
            intent.putExtra("action", "disconnected");
        }
        // The Intent travels as msg.obj with what set to a_2.d and goes to
        // com.igexin.push.core.f.a().a.
        msg.what = a_2.d;
        msg.obj = intent;
        com.igexin.push.core.f.a().a(msg);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        com.igexin.push.core.b.b.a().a(componentname.getPackageName()).a((ICACallback) null);
    }
}
