/*
 * Mutable description of one HTTP call. The caller sets url, method, flags and POST parameters,
 * then doRequest hands this same object to a new HttpRequestTask and starts it. responseString and
 * both delegate fields are public, so code outside the class can read or set them.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import unnamed.HttpRequestTask;

public class HttpRequest {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public boolean isHMAC = false;
    public String url = "";
    public String method = METHOD_GET;
    public String responseString;
    public String tag = "";
    /**
     * A raw HashMap, so putPostParams with an existing key replaces the earlier value.
     */
    private Map postParams = new HashMap();
    /**
     * Taken once per request, when the object is constructed.
     */
    private AppDataManager dataManager = AppDataManager.getInstance();
    public HttpRequestDelegate delegate;

    public boolean isMultiPart = false;
    public String m_filePath = "";
    public String m_filename = "";
    public ApiRequestDelegate requestDelegate;

    /**
     * The static accessors return the private map and manager of the given request; the map itself
     * is returned, not a copy, so edits reach the request.
     */
    public static Map getPostParams(HttpRequest httpRequest) {
        return httpRequest.postParams;
    }

    public static AppDataManager getDataManager(HttpRequest httpRequest) {
        return httpRequest.dataManager;
    }

    public void putPostParams(String key, String value) {
        postParams.put(key, value);
    }

    public void doRequest() {
        HttpRequestTask httpRequestTask = new HttpRequestTask(this, (byte) 0);
        httpRequestTask.execute(new Void[0]);
    }

    public static void initTrust() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Null arguments make the context use the default key and trust managers; on failure
            // the stack trace is printed and the previous default factory stays in place.
            ctx.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
