package unnamed;

import com.cyberen.sdk.core.internal.util.NotificationListener;

/**
 * Delivers a single notification to its listener.
 */
public class NotificationMessage implements Runnable
{
	/**
	 * A strong reference, so a listener alive at post time still receives the message even if
	 * nothing else holds it before run.
	 */
	private NotificationListener listener;
	private String name;
	private Object userInfo;
	
	/**
	 * @param listener - there should be a weak reference to the listener
	 * @param name - the name of the notification
	 * @param userInfo - the object to send to the listener in the callback
	 * @param unused - not used
	 */
	public NotificationMessage ( NotificationListener listener, String name, Object userInfo, Object unused )
	{
		this.listener = listener;
		this.name = name;
		this.userInfo = userInfo;
	}

	/**
	 * Notify the listener on the handler's thread
	 */
	public void run()
	{
		// Runs on the registering thread's Looper, never on the posting thread.
		listener.handlerNotification( name, userInfo );
	}
}
