/*
 * Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share), with the error codes
 * of its WeiboConstants.ErrorCode, which no registry serves: the outcome of a share.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    public int errCode;
}
