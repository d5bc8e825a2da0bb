/*
 * Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), which no registry
 * serves: the error the sign-in host reports.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
