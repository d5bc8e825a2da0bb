package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyberen.sdk.core.internal.util.Log;

/**
 * Extension because Handlers need to be on the UI thread, and each thread has its own.
 * 
 * Everyone that needs to deliver notifications needs to build their own handler on
 * their thread.
 */
public class NotificationHandler extends Handler
{
	/**
	 * Bound to the calling thread's Looper; the argument is not used.
	 */
	public NotificationHandler(Object unused)
	{
	}

	/**
	 * Just called to notify the controller. 
	 */
	public void handleMessage( Message msg )
	{
		Log.v("MMNotificationHandler", "Executing Callback" );
		// Every message comes from NotificationCenter with a NotificationMessage callback, so
		// this runs the delivery on this handler's thread.
		msg.getCallback().run();
	}


}
