/*
 * Handles package-added broadcasts for a GetuiExtService. It looks up data stored under the new
 * package name via com.igexin.getuiext.service.c.a().b. Depending on the data's type, it calls
 * com.igexin.getuiext.service.a.a with code 4 or 5, then removes the entry with c(pkgName).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.getuiext.service.GetuiExtService;

public final class PackageAddedReceiver
        extends BroadcastReceiver {

    final GetuiExtService service;

    public PackageAddedReceiver(GetuiExtService service1) {
        super();
        service = service1;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // getAction() must be non-null or equals throws; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // data string has the form "package:<name>"
            String pkgName = intent.getDataString().substring(8);
            com.igexin.getuiext.data.a.d data = com.igexin.getuiext.service.c.a().b(pkgName);
            if (data != null) {
                // Data of neither type gets no call but is still removed below.
                if (data instanceof com.igexin.getuiext.ui.promotion.f) {
                    com.igexin.getuiext.service.a.a(context, data, 4);
                } else if (data instanceof com.igexin.getuiext.data.a.e) {
                    com.igexin.getuiext.service.a.a(context, data, 5);
                }
                com.igexin.getuiext.service.c.a().c(pkgName);
            } else if (context.getPackageName().equals(pkgName)) {
                com.igexin.getuiext.service.a.a(context, data, 5);
            }
        }
    }
}
