/*
 * Callback that receives an HttpRequest once that request has completed.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

public interface HttpRequestDelegate {
    void requestCompleted(HttpRequest httpRequest);
}
