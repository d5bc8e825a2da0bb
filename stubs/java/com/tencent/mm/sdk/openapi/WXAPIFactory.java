/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: the app's handle on WeChat,
 * whose requests go to the WeChatHost stand-in and whose responses come back in WXEntryActivity's intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    /** The stand-in host knows every app id, and signatures are not checked. */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return WeChatHost.answer(context, req);
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent.getIntExtra(WeChatHost.EXTRA_TYPE, 0)) {
                    case 1:
                        resp = new SendAuth.Resp();
                        ((SendAuth.Resp) resp).code = intent.getStringExtra(WeChatHost.EXTRA_CODE);
                        break;
                    case 2:
                        resp = new SendMessageToWX.Resp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra(WeChatHost.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
