package com.cyberen.sdk.core.internal.util;

/**
 * Receives the notifications it registered for with NotificationCenter.
 */
public interface NotificationListener {

	void handlerNotification(String name, Object userInfo);
}
