/*
 * Runs a background thread that forwards debug messages to a remote endpoint as form-encoded HTTP
 * POSTs. post() builds a JSON message under the object's lock and appends it to a queue; run()
 * peeks at the head, sends it outside the lock, and removes it only after the send succeeds, so
 * messages go out in order and a failed one is retried. Construction starts the thread, shows a
 * notification with the device id and queues a first message; kill() interrupts the thread and
 * waits briefly for it to end.
 */
package com.cyberen.sdk.core.internal.debug;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SonicDebugHelper extends Thread {
	
	
	private Context context;
	/**
	 * Shared between post() and run(); every access holds this object's lock.
	 */
	private LinkedList queue = new LinkedList();
	/**
	 * Pre-incremented, so the first message carries 1.
	 */
	private long sequenceNumber;
	private String deviceId;
	
	
	public SonicDebugHelper(Context ctx) {
		this.context = ctx;
		this.deviceId = SonicInternal.getInternal().getDeviceId(ctx);
		start();
		try {
			NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancelling and reposting under the same fixed id leaves a single notification
			// showing; any failure here is ignored and does not stop debugging.
			mgr.cancel(9999);
			Notification notification = new Notification(android.R.drawable.ic_dialog_info, "Example Vendor device id: " + this.deviceId, System.currentTimeMillis());
			notification.setLatestEventInfo(this.context, "Example Vendor device id: " + this.deviceId, "Example Vendor device id: " + this.deviceId, null);
			mgr.notify(9999, notification);
		}
		catch (Exception e) {}
		post("SonicDebugHelper", "Debugging Started", "Client coming online: " + this.deviceId + " version " + SonicInternal.getInternal().getSdkVersion());
	}
	
	
	public void kill() {
		synchronized (this) {
			this.interrupt();
			try {
				// Waits at most 3000 ms for run() to exit, then returns either way.
				this.join(3000);
			}
			catch (Exception ex) {}
		}
	}
	
	
	public void post(String tag, String subject, String description) {
		synchronized (this) {
			sequenceNumber++;
			try {
				JSONObject obj = new JSONObject();
				obj.put("sequenceNumber", sequenceNumber);
				obj.put("tag", tag);
				obj.put("subject", subject);
				obj.put("description", description);
				obj.put("date", new Date().toGMTString());
				obj.put("deviceId", "ANDROID-" + deviceId);
				queue.addLast(obj);
				// Wakes run() from its timed wait so the new message goes out without the full
				// delay.
				this.notify();
			}
			catch (Exception ex) {
				Log.d("SonicDebugHelper", "Failed to post pusher debug message", ex);
			}
		}
	}
	
	
	@Override
	public void run() {
		boolean hasQueuedError = false;
		while (!interrupted()) {
			// Send queued messages until the queue is empty or a send fails, then wait before trying again
			while (true) {
				JSONObject obj = null;
				synchronized (this) {
					if (queue.size() > 0) {
						// Peek only; sending happens outside the lock so post() is not blocked by
						// network I/O.
						obj = (JSONObject) queue.getFirst();
					}
				}
				if (obj == null) {
					break;
				}
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost post = new HttpPost("http://debugger.vendor.example/send");
					List pairs = new ArrayList();
					pairs.add(new BasicNameValuePair("message", obj.toString()));
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs);
					post.setEntity(entity);
					httpclient.execute(post);
					synchronized (this) {
						queue.removeFirst();
						hasQueuedError = false;
					}
				}
				catch (Exception ex) {
					// Only the first failure in a row is logged; a later success resets the flag.
					if (!hasQueuedError) {
						Log.d("SonicDebugHelper", "Failed to send message, going to force disconnect" + obj.toString(), ex);
					}
					hasQueuedError = true;
					break;
				}
			}
			synchronized (this) {
				try {
					// Pauses up to 2 s between passes: after a failure this is the retry delay,
					// and any post() ends it early.
					this.wait(2000);
				}
				catch (InterruptedException ex) {
					// Restore the flag so the loop sees the kill request
					interrupt();
				}
			}
		}
	}
	
}
