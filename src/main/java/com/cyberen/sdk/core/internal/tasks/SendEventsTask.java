package com.cyberen.sdk.core.internal.tasks;

import android.content.Context;

import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpRequestMethod;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpResponse;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicEvent;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to send accumulated events to the server.
 *
 */
public class SendEventsTask extends HTTPTask implements Constants {

    /**
     * Holds the caller's list itself, not a copy. The success handler stamps whatever events the
     * list contains when the response arrives.
     */
    private List events;

    /**
     * Create the task for sending events to the server
     *  @param context Android application context
     * @param listener Listener for task results
     * @param events SonicEvents to send
     */
    public SendEventsTask(Context context, HTTPTaskListener listener, List events) {
        super(context, 7, listener);
        this.events = events;
        JSONArray jsonObject = new JSONArray();
        try {
            Iterator it = events.iterator();
            while (it.hasNext()) {
                // Every element must be a SonicEvent whose getJsonValue is a JSON object string.
                // Anything else aborts construction with a RuntimeException before the request is
                // sent. An empty list posts [].
                SonicEvent event = (SonicEvent) it.next();
                jsonObject.put(new JSONObject(event.getJsonValue()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Log.v("SendEventsTask", "Send events: /events " + jsonObject.toString());
        execute(createRequest(context, "/events", HttpRequestMethod.POST, jsonObject, true));
    }

    /**
     * Handle a failed response to the task
     *
     * @param response Response to check
     * @return the TaskResult object
     */
    @Override
    public TaskResult handleFailedResponse(HttpResponse response) {
        Log.d("SendEventsTask", "Initialize device failed (" + response.getResponseCode() + "): " + response.getResponseText());
        return createTaskResultFailed(response.getResponseText(), null);
    }

    /**
     * Mark the posted events with the time they were sent
     *
     * @param response Response to check
     * @return the TaskResult object
     */
    @Override
    public TaskResult handleSuccessfulResponse(HttpResponse response) {
        Log.v("SendEventsTask", "Successfully posted " + events.size() + " events");
        try {
            // All events in one batch share the same sent time.
            Date sentAt = new Date();
            Iterator it = events.iterator();
            while (it.hasNext()) {
                SonicEvent event = (SonicEvent) it.next();
                event.setSentAt(sentAt);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new TaskResult(this, 1, "", events);
    }
}
