/*
 * Outcome of an API call: a success flag that starts false, a failure text and a payload.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

public class ApiResult {
    public boolean success = false;
    public String failReason;
    public Object valueObject;
}
