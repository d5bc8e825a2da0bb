package com.aldavio.sdk.core.internal.util;

import android.os.Handler;
import android.os.Message;

/**
 * Extension because Handlers need to be on the UI thread, and each thread has its own.
 * 
 * Everyone that needs to deliver notifications needs to build their own handler on
 * their thread.
 */
class NotificationHandler extends Handler
{
	/**
	 * Just called to notify the controller. 
	 */
	public void handleMessage( Message msg )
	{
		Log.v("MMNotificationHandler", "Executing Callback" );
		// Every message comes from NotificationCenter with a NotificationRunnable callback, so
		// this runs the delivery on this handler's thread.
		msg.getCallback().run();
	}


}
