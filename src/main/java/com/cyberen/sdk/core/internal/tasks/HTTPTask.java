/*
 * Base for tasks that send one JSON HTTP request and report a TaskResult to a listener. The static
 * createRequest overloads build the request against URL_SERVER and, when signing is asked for and
 * the SDK is registered, add access-key, timestamp and signature headers. In asynchronous runs,
 * the background callbacks call the subclass's handleSuccessfulResponse or handleFailedResponse
 * and store the outcome in mResult, and the foreground callbacks pass mResult to the listener.
 * executeSync does the same work on the calling thread, and the first asynchronous failure is
 * resent once before it is reported.
 */
package com.cyberen.sdk.core.internal.tasks;

import android.content.Context;

import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.helpers.JSONHelper;
import com.cyberen.sdk.core.internal.http.HttpRequest;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpRequestCompleteListener;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpRequestMethod;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpResponse;
import com.cyberen.sdk.core.internal.security.RequestSigner;
import com.cyberen.sdk.core.internal.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HTTPTask implements Constants, HttpRequest.HttpRequestCompleteListener, Task {

	private static final String TAG = "ApiTask";

	protected HTTPTask.HTTPTaskListener mListener;
	private Context mContext;
	private int mRequestCode;
	private long mTimestamp=0;
	public static final int MAX_FAILURES = 1;
	/**
	 * onHttpRequestFailed resends only while this is 0, so the failure path sends a request at
	 * most twice.
	 */
	private int mFailCount;
	private HttpRequest mRequest;
	
	private static final String MIMETYPE_APPLICATION_JSON = "application/json";
	
	/**
	 * Filled in by the background callbacks from the subclass handlers and read by the foreground
	 * callbacks.
	 */
	private TaskResult mResult;

	/**
	 * Creates a new task for HTTP requests.
	 * @param context Context forwarded to the listener. Must not be null.
	 * @param listener Task Listener
	 */
	public HTTPTask(Context context, int requestCode, HTTPTask.HTTPTaskListener listener) {
		mListener = listener;
		mContext = context;
		if (mContext == null)
			throw new IllegalArgumentException("HTTPTask requires a non-null context to forward");
		mFailCount = 0;
		mRequestCode = requestCode;
		mTimestamp = System.currentTimeMillis();
	}

	public static String URL_SERVER = "https://api.example";

	public static HttpRequest createRequest(Context context, String urlPath, HttpRequest.HttpRequestMethod method, String content, boolean sign) {
		try {
			// A null body is sent as an empty string.
			HttpRequest request = HttpRequest.generateJsonRequest(context, createURL(urlPath), method, MIMETYPE_APPLICATION_JSON, "UTF-8", content == null ? "" : content, 2, null);
			Log.v(TAG, "Create Request: " + request);
			
			// Without a registered instance the request goes out with no auth headers; the signed
			// map holds just the access key and the timestamp, and the signature header is added
			// only after signing.
			if(sign && SonicInternal.getInternal() != null && SonicInternal.getInternal().isRegistered()) {
				String timestamp = String.valueOf(System.currentTimeMillis());
				Map requestHeaders = new HashMap();
				requestHeaders.put(RequestSigner.HEADER_SONIC_ACCESS_KEY, SonicInternal.getInternal().getAccessKey());
				requestHeaders.put(RequestSigner.HEADER_SONIC_TIMESTAMP, timestamp);
				RequestSigner signer = new RequestSigner(SonicInternal.getInternal().getSecretKey(), RequestSigner.HMAC_SHA256_ALGORITHM);
				String signature = signer.sign(requestHeaders);
				requestHeaders.put(RequestSigner.HEADER_SONIC_SIG, signature);
				request.getHeaders().putAll(requestHeaders);
			}
			
			return request;
		} catch (Exception e) {
			// Any failure while building or signing surfaces as a RuntimeException.
			throw new RuntimeException(e);
		}
	}
	
	public static HttpRequest createRequest(Context context, String urlPath, HttpRequest.HttpRequestMethod method, JSONArray content, boolean sign) {
		return createRequest(context, urlPath, method, content == null ? "" : content.toString(), sign);
	}
	
	public static HttpRequest createRequest(Context context, String urlPath, HttpRequest.HttpRequestMethod method, JSONObject content) {
		// This overload always asks for signing.
		return createRequest(context, urlPath, method, content, true);
	}
	
	public static HttpRequest createRequest(Context context, String urlPath, HttpRequest.HttpRequestMethod method, JSONObject content, boolean sign) {
		return createRequest(context, urlPath, method, content == null ? "" : content.toString(), sign);
	}

	private static String createURL(String urlPath) {
		String url = (URL_SERVER + urlPath);
		Log.d(TAG, "URL: " + url);
		return url;
	}
	
	public void cancel() {
		// Cancels only once one of the execute methods has stored a request; before that it does
		// nothing.
		if(mRequest != null) {
			mRequest.cancelExecuteAsync();
		}
	}

	protected TaskResult createTaskResultFailed(String msg, Exception e) {
		return new TaskResult(this, 0, msg, e);
	}
	
	public long elapsed() {
		return System.currentTimeMillis() - mTimestamp;
	}

	protected void execute(HttpRequest request) {
		mRequest = request;
		mRequest.executeAsync(this);
	}
	
	protected void executeSync(HttpRequest request) {
		mRequest = request;
		try {
			HttpRequest.HttpResponse response = mRequest.execute();
			// A 2xx response is a success, as in HttpRequest.executeAsync.
			TaskResult result = response.getResponseCode() / 100 == 2 ? handleSuccessfulResponse(response) : handleFailedResponse(response);
			mListener.onTaskComplete(result, mContext);
		} catch(Exception e) {
			// Exceptions from the request or from the handlers reach the listener as a failed
			// result that carries the exception.
			mListener.onTaskComplete(createTaskResultFailed(e.getMessage(), e), mContext);
		}
	}

	protected void executeWithJson(HttpRequest request) {
		mRequest = request;
		// Same as execute, but it also asks for a JSON reply through the Accept header.
		mRequest.addHeader("Accept", "application/json");
		mRequest.executeAsync(this);
	}
	
	@Override
	public Context getContext() {
		return mContext;
	}

	protected String getJSONErrorMessage(JSONObject obj) throws JSONException {
		// Checks "Message" before "message"; when neither is present it returns "ERROR".
		if (obj.has("Message")) {
			return obj.getString("Message");
		}
		if (obj.has("message")) {
			return obj.getString("message");
		}
		return "ERROR";
	}

	@Override
	public int getRequestCode() {
		return mRequestCode;
	}
	
	/**
	 * Plucks the error message out of the Http Response.
	 * @param response HttpResponse containing the error.
	 * not-null.
	 */
	protected String getRootErrorMessage(HttpRequest.HttpResponse response) {
		String responseText = response.getResponseText();

		Log.v(TAG, "Parsing error response: " + responseText);
		
		// Text that does not look like JSON, or JSON that fails to parse, is returned unchanged.
		if (JSONHelper.looksLikeJSON(responseText)){
			try { 
				JSONObject obj = new JSONObject(responseText);
				String msg = getJSONErrorMessage(obj);
				return msg != null ? msg : responseText;
			} catch (Exception e) {
				Log.d(TAG, "Failed to parse error message: " + responseText, e);
			}
		} 
		
		return responseText;
	};

	public String getUrl() {
		// Returns "empty" until a request has been stored by one of the execute methods.
		return mRequest == null ? "empty" : mRequest.getUrl();
	}

	/*
	 * Implement this to build the result of the request when it fails. */
	public abstract TaskResult handleFailedResponse(HttpRequest.HttpResponse response);

	/*
	 * Implement this to build the result of the request when it succeeds. */
	public abstract TaskResult handleSuccessfulResponse(HttpRequest.HttpResponse response) throws JSONException;

	public boolean isTypeOfRequest(int requestCode) {
		return mRequestCode == requestCode;
	}

	@Override
	public void onHttpRequestFailed(HttpRequest.HttpResponse response) {
		Log.d(TAG, "Http Request Failed (" + response.getResponseCode() + "): " + response.getResponseText());

		// The first failure resends the same request without telling the listener; only a later
		// failure is reported.
		if (mFailCount <= 0) {
			mFailCount++;
			//Just repeat
			response.getRequest().executeAsync(this);			
		} else {
			if (mListener != null) {
				try {
					String message = getRootErrorMessage(response);
					
					// mResult normally already holds the handleFailedResponse result from the
					// background callback; a failed result is built here only when it is still
					// null and the message is empty.
					if ((message == null || message.equals("")) && mResult == null) {
						mResult = createTaskResultFailed(message, null);
					}
					
					mListener.onTaskComplete(mResult, mContext);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}					
		}
	}


	@Override
	public void onHttpRequestFailedInBackground(HttpRequest.HttpResponse response) {
		try {
			// Exceptions from the subclass handler are rethrown unchecked.
			mResult = handleFailedResponse(response);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onHttpRequestSuccess(HttpRequest.HttpResponse response) {
		Log.v(TAG, "Http Response (" + response.getResponseCode() + "): " + response.getResponseText());
		if (mListener != null) {
			// A result already built by handleSuccessfulResponse takes priority; otherwise a
			// success result with code 1 wraps the raw response.
			if(mResult == null)
				mResult = new TaskResult(this, 1, response.getResponseText(), response);

			mListener.onTaskComplete(mResult, mContext);
		}
	}

	@Override
	public void onHttpRequestSuccessInBackground(HttpRequest.HttpResponse response) throws JSONException {
		// Runs the subclass parser so the later foreground callback can hand its result to the
		// listener.
		mResult = handleSuccessfulResponse(response);
	}

/**
 * Receives each finished result together with the task's context.
 */
public static interface HTTPTaskListener {
    /*
     * A message that we'll give back to the task executor.
     */
    public void onTaskComplete(TaskResult msg, Context c);
}
}
