/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to WeChat (here the WeChatHost stand-in); true if it took it. */
    boolean sendReq(BaseReq req);

    /** Turns an intent that WeChat started the app's .wxapi.WXEntryActivity with into handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
