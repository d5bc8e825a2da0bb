/*
 * Receives WeChat SDK callbacks and turns them into in-app local broadcasts. onCreate registers
 * with the WeChat API and passes the launching intent to handleIntent, which calls back onReq or
 * onResp. onResp maps authorization results to a wechat_oauth_action broadcast and share results
 * to the ShareStatus actions, then finishes the activity. Only receivers registered with
 * LocalBroadcastManager in the same process see these broadcasts.
 */
package com.welnedor.android.shoppingmallandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Passes the launching intent to the SDK with this activity as the handler, after
        // registration above.
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        LocalBroadcastManager broadcastMgr = LocalBroadcastManager.getInstance(this);

        Intent intent;
        switch (resp.getType()) {
            case 1: // authorization response
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        intent = new Intent("wechat_oauth_action");
                        intent.putExtra("wechat_oauth_status", "wechat_oauth_denied");
                        broadcastMgr.sendBroadcast(intent);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        intent = new Intent("wechat_oauth_action");
                        intent.putExtra("wechat_oauth_status", "wechat_oauth_cancel");
                        broadcastMgr.sendBroadcast(intent);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast relies on successful type-1 responses being SendAuth.Resp; the
                        // authorization code is passed on in wechat_oauth_code.
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        intent = new Intent("wechat_oauth_action");
                        intent.putExtra("wechat_oauth_status", "wechat_oauth_ok");
                        intent.putExtra("wechat_oauth_code", authResp.code);
                        broadcastMgr.sendBroadcast(intent);
                        break;
                    // Other authorization error codes send no broadcast, so a receiver waiting on
                    // wechat_oauth_action hears nothing for them.
                    default:
                        break;
                }
                break;
            case 2: // share response
                switch (resp.errCode) {
                    // An auth denial or any other failure during sharing is reported as the ERROR
                    // share status. The medium_type extra tells receivers the result came from
                    // WeChat.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    default:
                        intent = new Intent(AppConstants.ShareStatus.ERROR.getStatusAction());
                        intent.putExtra("medium_type", ShareMedium.MediumEnum.WECHAT);
                        broadcastMgr.sendBroadcast(intent);
                        break;
                    // Placing default above these cases does not change matching: cancel and
                    // success still reach their own branches.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        intent = new Intent(AppConstants.ShareStatus.CANCEL.getStatusAction());
                        intent.putExtra("medium_type", ShareMedium.MediumEnum.WECHAT);
                        broadcastMgr.sendBroadcast(intent);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        intent = new Intent(AppConstants.ShareStatus.SUCCESS.getStatusAction());
                        intent.putExtra("medium_type", ShareMedium.MediumEnum.WECHAT);
                        broadcastMgr.sendBroadcast(intent);
                        break;
                }
                break;
            default:
                break;
        }

        // Runs after every response, including unknown types, so the activity closes once the
        // result is relayed.
        this.finish();
    }
}
