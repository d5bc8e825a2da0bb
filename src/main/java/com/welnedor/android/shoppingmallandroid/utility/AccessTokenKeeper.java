package com.welnedor.android.shoppingmallandroid.utility;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences.
 */
public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences("weibo_access_token", Context.MODE_PRIVATE).edit()
                .putString("access_token", token.getToken())
                .apply();
    }
}
