package com.aldavio.sdk.core.internal.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Provides a means of passing objects to controllers that want to receive them.
 *
 * Controllers register for notifications, then will receive a callback on the
 * thread they registered from with an object. It is up to the controller to cast it and make sure
 * the context still exists. The controller is only held with a WeakReference ( if
 * an object cleans up the notification will still cleanup ).
 *
 * Notifications can be sent from Runnables from any thread, and handleNotification
 * will be called on the registering thread. Not all controllers will take advantage of that
 */
public class NotificationCenter
{
	/**
	 * listenerMap maps a name to a list of weak listener references; handlerMap maps each
	 * reference to the handler of the thread that registered it.
	 */
	private Hashtable listenerMap;
	private ThreadLocal handlerLocal;
	private Hashtable	 handlerMap;
	private static volatile NotificationCenter instance;

	/**
	 * Here to ensure no other class tries to construct
	 */
	private NotificationCenter()
	{
		listenerMap = new Hashtable();
		handlerMap = new Hashtable();
		handlerLocal = new ThreadLocal();
	}

	/**
	 * Singleton
	 * @return - returns the instance of the notification center
	 */
	public static NotificationCenter getInstance()
	{
		// The instance is created lazily on the first call.
		if (instance == null)
		{
			synchronized (NotificationCenter.class)
			{
				if (instance == null)
				{
					instance = new NotificationCenter();
				}
			}
		}
		return instance;

	}

    /**
	 * @param name - the name you would like to subscribe to
	 * @param listener - the listener to receive the message
	 */
	public synchronized void addNotificationListener( String name, NotificationListener listener )
	{
		NotificationHandler handler = (NotificationHandler)handlerLocal.get();
		if ( handler == null )
		{
			// One handler per registering thread. Handler's no-argument constructor binds to the
			// current thread's Looper, so a thread without a Looper cannot register.
			handler = new NotificationHandler();
			handlerLocal.set(handler);
		}

		//get all the listeners
		ArrayList list = (ArrayList)listenerMap.get( name );

		//if the list is not created, create one
		if ( list == null )
		{
			list = new ArrayList();
			listenerMap.put( name, list );
		}

		//now find the weak reference in the list
		boolean found = false;
		// Registering a listener again under the same name is ignored; cleared references are
		// skipped when matching.
		for ( Iterator it = list.iterator(); it.hasNext(); )
		{
			WeakReference ref = (WeakReference)it.next();
			if ( ref.get() != null && ((NotificationListener)ref.get()).equals(listener) )
			{
				found = true;
				break;
			}
		}

		//if it is not found, add
		if ( !found )
		{
			//create a weak reference to the listener
			WeakReference ref = new WeakReference( listener );

			//map that reference to the handler for the current thread
			handlerMap.put( ref, handler );

			//add the weak reference to the list
			list.add( ref );
		}
	}

	/**
	 * @param name - the name of the message
	 * @param param - the param that will be passed to the listeners
	 */
	public synchronized void postNotification( String name, Object param )
	{
		// Delivery is asynchronous. Each live listener gets a message queued on its registering
		// thread, not on the posting thread. Listeners with no handler entry are skipped.
		ArrayList list = (ArrayList)listenerMap.get( name );
		if ( list != null )
		{
			for ( Iterator it = list.iterator(); it.hasNext(); )
			{
				//get the weak reference and make sure it
				//has not been GC
				WeakReference ref = (WeakReference)it.next();
				NotificationListener listener = (NotificationListener)ref.get();
				if ( listener != null )
				{
					//send the message to the callback of the
					//handler of the thread the listener registered from
					Handler handler = (Handler)handlerMap.get( ref );
					if ( handler != null )
					{
						NotificationRunnable runnable = new NotificationRunnable (listener, name, param );
						Message msg = Message.obtain(handler,runnable);
						handler.sendMessage( msg );
					}
				}
			}
		}
	}

	/**
	 * Removes a listener from receiving messages
	 * @param name - the name to remove the listener from
	 * @param listener - the listener to remove
	 */
	public synchronized void removeNotificationListener( String name, NotificationListener listener ) {
		// Handler entries are dropped for cleared references across all names, and for this
		// listener's references under this name only, so other names still reach it.
		ArrayList removeList = new ArrayList();
		for ( Iterator it = handlerMap.keySet().iterator(); it.hasNext(); ) {
			WeakReference ref = (WeakReference)it.next();
			if ( ref.get() == null ) {
				removeList.add(ref);
			}
		}
		
		for( Iterator it = removeList.iterator(); it.hasNext(); ) {
			WeakReference ref = (WeakReference)it.next();
			handlerMap.remove( ref );
		}
		
		ArrayList list = (ArrayList)listenerMap.get( name );
		if ( list != null )
		{
			//the list holds weak references, so match on the referenced listener
			for ( Iterator it = list.iterator(); it.hasNext(); ) {
				WeakReference ref = (WeakReference)it.next();
				// Cleared references are pruned from this name's list while removing.
				if ( ref.get() == null || ((NotificationListener)ref.get()).equals(listener) ) {
					it.remove();
					handlerMap.remove( ref );
				}
			}
		}
	}
}
