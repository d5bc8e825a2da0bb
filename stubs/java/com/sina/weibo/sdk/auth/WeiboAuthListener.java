/*
 * Stand-in for the Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth), which no registry
 * serves: how the sign-in host answers an authorize request.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /**
     * Signed in; the values hold the token fields that Oauth2AccessToken.parseAccessToken reads.
     */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
