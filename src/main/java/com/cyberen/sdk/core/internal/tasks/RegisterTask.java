package com.cyberen.sdk.core.internal.tasks;

import android.content.Context;
import android.os.Build;

import com.cyberen.sdk.core.Sonic;
import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpRequestMethod;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpResponse;
import com.cyberen.sdk.core.internal.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task to register with and get credentials for the server
 *
 */
public class RegisterTask extends HTTPTask implements Constants {

    /**
     * Create task for the register request to /register
     *
     * @param context Android application context
     */
    public RegisterTask(Context context, HTTPTaskListener listener) {
        // The register request is built and sent as soon as the task is constructed.
        super(context, 0, listener);
        JSONObject jsonObject = new JSONObject();
        try {
            // The instance id joins the application GUID and the device id with a colon. The
            // device type joins the platform tag, brand, manufacturer and model the same way.
            jsonObject.put("appInstanceGuid", SonicInternal.getInternal().getApplicationGuid() + ":" + Sonic.get().getDeviceId(context));
            jsonObject.put("sdkVersion", SonicInternal.getInternal().getSdkVersion());
            jsonObject.put("deviceType", "ANDROID:" + Build.BRAND + ":" + Build.MANUFACTURER + ":" + Build.MODEL);
        } catch (Exception e) {
            // A failure while building the body aborts construction, so no request is sent.
            throw new RuntimeException(e);
        }
        Log.v("RegisterTask", "HttpRequest Register: /register " + jsonObject.toString());
        execute(createRequest(context, "/register", HttpRequestMethod.POST, jsonObject, false));
    }

    /**
     * Handle a failed response to the task
     *
     * @param response Response to check
     * @return the TaskResult object
     */
    @Override
    public TaskResult handleFailedResponse(HttpResponse response) {
        Log.d("RegisterTask", "Initialize device failed (" + response.getResponseCode() + "): " + response.getResponseText());
        // Unlike InitializeTask, a failed registration does not trigger re-registration. It only
        // returns a failed result.
        return createTaskResultFailed(response.getResponseText(), null);
    }

    /**
     * Handle a successful response to the task
     *
     * @param response Response to check
     * @return the TaskResult object
     */
    @Override
    public TaskResult handleSuccessfulResponse(HttpResponse response) throws JSONException {
        String responseText = response.getResponseText();
        // The response carries the credentials, so its body is not logged
        Log.v("RegisterTask", "HTTPRESPONSE: /register");
        JSONObject result = new JSONObject(responseText);
        // Both keys are required. A missing one throws before setCredentials, so credentials are
        // never partly updated.
        String accessKey = result.getString("accessKey");
        String secretKey = result.getString("secretKey");
        SonicInternal.getInternal().setCredentials(accessKey, secretKey);
        return new TaskResult(this, 1, "", result);
    }
}
