/*
 * Stand-in for the Weibo SDK's share API (IWeiboShareAPI), which no registry serves: a plain
 * share host. It keeps each post it accepts in posts; the user's answer on the share page is the
 * static outcome, which a run or test sets (default: shared). The Weibo client counts as
 * installed, so the download listener is never asked.
 */
package com.sina.weibo.sdk.api.share;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareAPI {

    public static int outcome = BaseResponse.ERR_OK;

    /**
     * Accepted posts as { title, description, url }.
     */
    public static final List<String[]> posts = new ArrayList<String[]>();

    private IWeiboDownloadListener downloadListener;

    public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Answers on the main thread after the caller returns. A post without a token fails.
     */
    public void sendRequest(final String title, final String description, final String url, final String token,
                            final IWeiboHandler.Response handler) {
        final int answer = token == null || token.isEmpty() ? BaseResponse.ERR_FAIL : outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == BaseResponse.ERR_OK) {
                    posts.add(new String[] {title, description, url});
                }
                BaseResponse response = new BaseResponse();
                response.errCode = answer;
                handler.onResponse(response);
            }
        });
    }
}
