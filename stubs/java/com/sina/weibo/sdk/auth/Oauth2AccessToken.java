/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth), which no registry
 * serves: the token that the sign-in host hands out.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String token = "";
    private long expiresTime;

    /**
     * Reads "access_token" and "expires_in" (seconds from now, as text); missing fields leave the
     * token invalid.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = values.getString("access_token", "");
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null) {
            accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return accessToken;
    }

    /**
     * True for a present token that has not expired.
     */
    public boolean isSessionValid() {
        return !token.isEmpty() && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }
}
