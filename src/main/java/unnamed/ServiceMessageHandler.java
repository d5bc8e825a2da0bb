/*
 * A Handler on the given Looper that reads an Intent from each Message's obj and dispatches on its
 * int extra "what". For 11001, it resolves the "action" extra through com.igexin.getuiext.a.b.a
 * and runs the result with GetuiExtService.a(service) and the intent. For 11003, it looks up
 * stored data for the "pkgName" extra and calls com.igexin.getuiext.service.a.a with code 5 or 6,
 * chosen by the data's type.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.getuiext.service.GetuiExtService;

public final class ServiceMessageHandler
        extends Handler {

    final GetuiExtService service;

    public ServiceMessageHandler(GetuiExtService service1, Looper looper) {
        super(looper);
        service = service1;
    }

    @Override
    public final void handleMessage(Message message) {
        // A non-Intent obj throws ClassCastException. A null obj, a missing "what" (which defaults
        // to -1) and any other code are all ignored.
        Intent intent = (Intent) message.obj;
        if (intent != null) {
            int what = intent.getIntExtra("what", -1);
            if (what != -1) {
                switch (what) {
                    case 11001:
                        if (intent != null) {
                            com.igexin.getuiext.a.a action = com.igexin.getuiext.a.b.a(intent.getStringExtra("action"));
                            // An action string that resolves to null is skipped.
                            if (action != null)
                                action.a(GetuiExtService.a(service), intent);
                            break;
                        }
                        break;

                    case 11003:
                        String pkgName = intent.getStringExtra("pkgName");
                        if (pkgName != null) {
                            com.igexin.getuiext.data.a.d data = com.igexin.getuiext.service.c.a().b(pkgName);
                            // Nothing is called when no data is stored or the data is of neither
                            // type. Unlike PackageAddedReceiver, this path does not remove the
                            // entry, and its codes are 5 and 6 instead of 4 and 5.
                            if (data != null)
                                if (data instanceof com.igexin.getuiext.ui.promotion.f) {
                                    com.igexin.getuiext.service.a.a(GetuiExtService.a(service), data, 5);
                                } else if (data instanceof com.igexin.getuiext.data.a.e) {
                                    com.igexin.getuiext.service.a.a(GetuiExtService.a(service), data, 6);
                                }
                        }
                        break;
                }
            }
        }
    }
}
