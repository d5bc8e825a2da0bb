/*
 * Callback pair for API calls: one before a request starts, one with its result.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

public interface ApiRequestDelegate {
    void apiCompleted(ApiResult apiResult, HttpRequest httpRequest);
    void apiOnRequest();
}
