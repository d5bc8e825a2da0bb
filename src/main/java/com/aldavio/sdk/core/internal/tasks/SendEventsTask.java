/*
 * Posts a batch of queued events to /events as one JSON array. On success it stamps every event in
 * the batch with the time it was sent. The same list is sent, updated and returned, so the caller
 * sees the sent times on its own event objects.
 */
package com.aldavio.sdk.core.internal.tasks;

import android.content.Context;

import com.aldavio.sdk.core.internal.Constants;
import com.aldavio.sdk.core.internal.http.HttpRequest.HttpRequestMethod;
import com.aldavio.sdk.core.internal.http.HttpRequest.HttpResponse;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalEvent;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendEventsTask extends HTTPTask implements Constants {
	private static final String TAG 		= "SendEventsTask";
	private static final String PATH       = "/events";

	/**
	 * This holds the caller's list itself, not a copy, and each element must be a SignalEvent.
	 */
	private List mEvents;
	public SendEventsTask(Context context, HTTPTaskListener listener, List events) {
		super(context,7,listener);
		mEvents = events;
		JSONArray jsonObjArray = new JSONArray();
		try {
			// Each event's stored JSON string is parsed back into an object so the body is a real
			// array, not an array of strings. A non-SignalEvent element or invalid JSON aborts
			// construction before anything is posted. An empty list posts "[]".
			for( Iterator iter = mEvents.iterator(); iter.hasNext(); ) {
				SignalEvent event = (SignalEvent) iter.next();
				String str = event.getJsonValue();
				JSONObject obj = new JSONObject(str);
				jsonObjArray.put(obj);
			}
		} catch( Exception ex ) {
			throw new RuntimeException(ex);
		}

		Log.v(TAG,"Send events: " + PATH + " " + jsonObjArray.toString());
		execute(createRequest(context,PATH,HttpRequestMethod.POST,jsonObjArray,true));
	}
	
	@Override
	public TaskResult handleFailedResponse(HttpResponse response) {
		Log.d(TAG, "Initialize device failed (" + response.getResponseCode() + "): " + response.getResponseText());
		return createTaskResultFailed(response.getResponseText(), null);
	}

	@Override
	public TaskResult handleSuccessfulResponse(HttpResponse response) {
		Log.v(TAG,"Successfully posted " + mEvents.size() +" events");
		try {
			// One Date is shared by the whole batch, so every event gets the same sent time.
			// Events are stamped only after a successful response.
			Date d = new Date();
			for( Iterator it = mEvents.iterator(); it.hasNext(); ) {
				SignalEvent event = (SignalEvent)it.next();
				event.setSentAt(d);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
        TaskResult result = new TaskResult(this,1,"",mEvents);
        return result;
	}
}
