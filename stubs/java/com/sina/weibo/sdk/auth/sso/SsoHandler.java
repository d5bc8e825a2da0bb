/*
 * Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), which no registry
 * serves: a plain sign-in host. There is no Weibo here, so the user's answer on the sign-in page
 * is the static outcome, which a run or test sets (default: signed in).
 */
package com.sina.weibo.sdk.auth.sso;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

public class SsoHandler {

    public static final int SUCCESS = 0;
    public static final int CANCEL = 1;
    public static final int ERROR = 2;

    public static int outcome = SUCCESS;

    /**
     * Answers on the main thread after the caller returns, as the sign-in page would. Success
     * issues a new token valid for a day.
     */
    public void authorize(final WeiboAuthListener listener) {
        final int answer = outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == CANCEL) {
                    listener.onCancel();
                } else if (answer == ERROR) {
                    listener.onWeiboException(new WeiboException("sign-in failed"));
                } else {
                    Bundle values = new Bundle();
                    values.putString("access_token", UUID.randomUUID().toString());
                    values.putString("expires_in", "86400");
                    listener.onComplete(values);
                }
            }
        });
    }
}
