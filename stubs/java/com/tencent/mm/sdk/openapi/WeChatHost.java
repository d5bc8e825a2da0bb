/*
 * Stand-in for the WeChat app, which the WeChat SDK (com.tencent.mm.sdk, not served by any registry) hands
 * its requests to. Like WeChat it answers by starting the requesting app's .wxapi.WXEntryActivity with the
 * response in the intent. What the user chooses inside WeChat (go ahead, cancel, refuse) is not in the
 * app's hands: a run or a test sets it with setOutcome (default ERR_OK). A sign-in that goes ahead carries a
 * new one-time code "wx-1", "wx-2", ... for the app's server to exchange for the user.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WeChatHost {

    static final String EXTRA_TYPE = "wechat_host_resp_type";
    static final String EXTRA_ERR_CODE = "wechat_host_resp_err_code";
    static final String EXTRA_CODE = "wechat_host_resp_code";

    private static int outcome = BaseResp.ErrCode.ERR_OK;
    private static int codesIssued;

    private WeChatHost() {
    }

    /** The user's choice for the next requests: BaseResp.ErrCode.ERR_OK, ERR_USER_CANCEL or ERR_AUTH_DENIED. */
    public static synchronized void setOutcome(int errCode) {
        outcome = errCode;
    }

    /** Answers a request the app sent; false for a kind of request WeChat does not know. */
    static synchronized boolean answer(Context context, BaseReq req) {
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            resp = new SendAuth.Resp();
            if (outcome == BaseResp.ErrCode.ERR_OK) {
                ((SendAuth.Resp) resp).code = "wx-" + (++codesIssued);
            }
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = outcome;
        Intent intent = new Intent()
                .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TYPE, resp.getType())
                .putExtra(EXTRA_ERR_CODE, resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            intent.putExtra(EXTRA_CODE, ((SendAuth.Resp) resp).code);
        }
        context.startActivity(intent);
        return true;
    }
}
