/*
 * Receives a broadcast carrying a WeChat OAuth result and routes it by the status extra. On
 * "wechat_oauth_ok" it passes the OAuth code to the stored context, cast to
 * GetSocialLoginUidDelegate. On cancel or denial it shows a short toast with a string resource.
 * Any other status, or any other action, is ignored.
 */
package com.welnedor.android.shoppingmallandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.GetSocialLoginUidDelegate;

public class OAuthCodeReceiver extends BroadcastReceiver {
    Context context;

    /**
     * The context kept here, not the one passed to onReceive, is used both for toasts and as the
     * login delegate, so it must implement GetSocialLoginUidDelegate or the success branch throws
     * ClassCastException.
     */
    public OAuthCodeReceiver(Context c){
        context = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("wechat_oauth_action")){
            switch (intent.getStringExtra("wechat_oauth_status")){
                case "wechat_oauth_ok":
                    ((GetSocialLoginUidDelegate) this.context)
                            .getSocialLoginUid(intent.getStringExtra("wechat_oauth_code"));
                    break;
                case "wechat_oauth_cancel":
                    Toast.makeText(this.context,
                            this.context.getString(R.string.wechat_oauth_cancel),
                            Toast.LENGTH_SHORT).show();
                    break;
                case "wechat_oauth_denied":
                    Toast.makeText(this.context,
                            this.context.getString(R.string.wechat_oauth_denied),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
