/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: sign-in with WeChat.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The one-time code the app's server exchanges for the user; null unless errCode is ERR_OK. */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
