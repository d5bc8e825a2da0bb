/*
 * Delivers named notifications from any thread to listeners, on the thread that registered them.
 * Each listener is held through a WeakReference, listed under its name, and mapped to a per-thread
 * NotificationHandler created on that thread's first registration. postNotification wraps the
 * listener, name and data in a NotificationMessage and sends it to that handler rather than
 * calling the listener directly. All three public methods synchronize on the single instance.
 */
package com.cyberen.sdk.core.internal.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

import unnamed.NotificationHandler;
import unnamed.NotificationMessage;

public class NotificationCenter {
	private Hashtable listenersByName;
	private Hashtable handlersByListener;
	private static volatile NotificationCenter instance;
	private ThreadLocal threadLocal;

	private NotificationCenter() {
		listenersByName = new Hashtable();
		handlersByListener = new Hashtable();
		threadLocal = new ThreadLocal();
	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static NotificationCenter getInstance() {
		if (instance == null) {
			synchronized (NotificationCenter.class) {
				if (instance == null) {
					instance = new NotificationCenter();
				}
			}
		}
		return instance;
	}

	public synchronized void addNotificationListener(String name, NotificationListener listener) {
		NotificationHandler notificationHandler = (NotificationHandler) threadLocal.get();
		if (notificationHandler == null) {
			notificationHandler = new NotificationHandler(null);
			threadLocal.set(notificationHandler);
		}
		ArrayList listeners = (ArrayList) listenersByName.get(name);
		if (listeners == null) {
			listeners = new ArrayList();
			listenersByName.put(name, listeners);
		}
		// An equal listener already registered under this name is not added again, so it keeps its
		// first handler; cleared references are skipped, not removed.
		boolean found = false;
		for (Object listener1 : listeners) {
			WeakReference ref = (WeakReference) listener1;
			if (ref.get() != null) {
				if (((NotificationListener) ref.get()).equals(listener)) {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			WeakReference ref = new WeakReference(listener);
			// The map is keyed by the reference object itself, so a handler is found only through
			// the exact reference stored in the list.
			handlersByListener.put(ref, notificationHandler);
			listeners.add(ref);
		}
	}

	public synchronized void postNotification(String name, Object data) {
		ArrayList listeners = (ArrayList) listenersByName.get(name);
		if (listeners == null) {
			return;
		}
		for (Object listener1 : listeners) {
			WeakReference ref = (WeakReference) listener1;
			NotificationListener listener = (NotificationListener) ref.get();
			// Listeners that have already been collected are skipped silently.
			if (listener != null) {
				Handler notificationHandler = (Handler) handlersByListener.get(ref);
				if (notificationHandler != null) {
					// sendMessage only queues the message, so delivery happens later on the
					// handler's thread and posting never waits for a listener.
					notificationHandler.sendMessage(Message.obtain(notificationHandler, new NotificationMessage(
							listener, name, data, null)));
				}
			}
		}
	}

	public synchronized void removeNotificationListener(String name, NotificationListener listener) {
		// Find all keys (weak references) referencing the listener under this name or already
		// cleared, and remove them from the map of handlers and the list of listeners.

		ArrayList listeners = (ArrayList) listenersByName.get(name);
		ArrayList keys = new ArrayList();
		// Handler entries are removed for the listener's references under the given name, along
		// with all cleared references. Its references under other names keep their handlers.
		for (Object key1 : handlersByListener.keySet()) {
			WeakReference key = (WeakReference) key1;
			if (key.get() == null || listeners != null && listeners.contains(key)
					&& ((NotificationListener) key.get()).equals(listener)) {
				keys.add(key);
			}
		}
		for (Object key : keys) {
			handlersByListener.remove(key);
		}
		if (listeners != null) {
			listeners.removeAll(keys);
		}
	}
}
