/*
 * Registers this app installation with the server and stores the credentials it returns. The
 * constructor builds a JSON body and sends it as a POST to /register straight away. On success,
 * handleSuccessfulResponse reads accessKey and secretKey from the reply and passes them to
 * setCredentials, so later requests can use them.
 */
package com.aldavio.sdk.core.internal.tasks;

import android.content.Context;
import android.os.Build;

import com.aldavio.sdk.core.Signal;
import com.aldavio.sdk.core.internal.Constants;
import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.http.HttpRequest.HttpRequestMethod;
import com.aldavio.sdk.core.internal.http.HttpRequest.HttpResponse;
import com.aldavio.sdk.core.internal.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends HTTPTask implements Constants  {
	private static final String TAG                = "RegisterTask";

	private static final String PATH               = "/register";

    private static final String FIELD_GUID          = "appInstanceGuid";
    private static final String FIELD_SDK           = "sdkVersion";

	/**
	 * appInstanceGuid joins the application guid and the device id with a colon: for example, guid
	 * "G" and device id "D" give "G:D". Building the task sends the request, so each new instance
	 * registers again.
	 */
	public RegisterTask(Context context, HTTPTaskListener listener) {
		super(context,0,listener);
		JSONObject jsonObj = new JSONObject();
		try {
			String iid = Signal.get().getDeviceId(context);
			String guid = SignalInternal.getInternal().getApplicationGuid() + ":" + iid;
			jsonObj.put(FIELD_GUID,guid);
			jsonObj.put(FIELD_SDK, SignalInternal.getInternal().getSdkVersion());
            String deviceType = "ANDROID:" +Build.BRAND + ":" + Build.MANUFACTURER + ":" + Build.MODEL;
            jsonObj.put("deviceType",deviceType);
		} catch( Exception ex ) {
			throw new RuntimeException(ex);
		}

		Log.v(TAG,"HttpRequest Register: " + PATH + " " + jsonObj.toString());
		execute(createRequest(context,PATH,HttpRequestMethod.POST,jsonObj,false));
	}

	@Override
	public TaskResult handleFailedResponse(HttpResponse response) {
		Log.d(TAG, "Initialize device failed (" + response.getResponseCode() + "): " + response.getResponseText());
		// The failed result carries the raw response text as its message.
		return createTaskResultFailed(response.getResponseText(), null);
	}

	@Override
	public TaskResult handleSuccessfulResponse(HttpResponse response)throws JSONException {
		String data = response.getResponseText();
		Log.v(TAG,"HTTPRESPONSE: " + PATH);
		// getString throws JSONException if either key is missing. That happens before
		// setCredentials, so credentials are stored only when both keys are present.
		JSONObject jsonObj = new JSONObject(data);
		String accessKey = jsonObj.getString("accessKey");
		String secretKey = jsonObj.getString("secretKey");
		SignalInternal.getInternal().setCredentials(accessKey, secretKey);
        // The result carries the whole parsed reply, not only the two keys.
        TaskResult result = new TaskResult(this,1,"",jsonObj);
        return result;
	}
}
