/*
 * Single-method hook run with an API result and the request it belongs to.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

public interface ApiResultExecutor {
    void execute(ApiResult apiResult, HttpRequest httpRequest);
}
