package com.cyberen.sdk.core.internal.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyberen.sdk.core.internal.helpers.DataHelper;
import com.cyberen.sdk.core.internal.helpers.IOHelper;
import com.cyberen.sdk.core.internal.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * One HTTP request with a text body. executeAsync runs it on its own thread: the background
 * callback runs there, then the foreground one on the main thread.
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";

	private final Context context;
	private final String url;
	private final HttpRequestMethod method;
	private final String mimeType;
	private final String charset;
	private final String body;
	private final Map headers = new HashMap();
	private volatile boolean cancelled;

	private HttpRequest(Context context, String url, HttpRequestMethod method, String mimeType, String charset, String body) {
		this.context = context;
		this.url = url;
		this.method = method;
		this.mimeType = mimeType;
		this.charset = charset;
		this.body = body;
	}

	/**
	 * The last two arguments are taken and not used.
	 */
	public static HttpRequest generateJsonRequest(Context context, String url, HttpRequestMethod method, String mimeType, String charset,
			String body, int unusedCount, Object unusedTag) {
		HttpRequest request = new HttpRequest(context, url, method, mimeType, charset, body);
		request.addHeader("Content-Type", mimeType + "; charset=" + charset);
		return request;
	}

	public Map getHeaders() {
		return headers;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Sends the request on the calling thread. A GET sends no body. A failure to connect gives
	 * response code 0 with the error's message as text.
	 */
	public HttpResponse execute() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry header = (Map.Entry) it.next();
				connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
			}
			if (method == HttpRequestMethod.POST) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(charset));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String text = in == null ? "" : DataHelper.getTextFromStream(in);
			IOHelper.close(in);
			return new HttpResponse(this, code, text);
		} catch (Exception e) {
			Log.d(TAG, "Request failed: " + url, e);
			return new HttpResponse(this, 0, String.valueOf(e.getMessage()));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * A 2xx response is a success. A success whose background callback throws is reported as a
	 * failure.
	 */
	public void executeAsync(final HttpRequestCompleteListener listener) {
		cancelled = false;
		new Thread("HttpRequest") {
			@Override
			public void run() {
				final HttpResponse response = execute();
				boolean success = response.getResponseCode() / 100 == 2;
				if (success) {
					try {
						listener.onHttpRequestSuccessInBackground(response);
					} catch (Exception e) {
						Log.d(TAG, "Failed to handle response: " + url, e);
						success = false;
					}
				}
				if (!success) {
					listener.onHttpRequestFailedInBackground(response);
				}
				final boolean succeeded = success;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (cancelled) {
							return;
						}
						if (succeeded) {
							listener.onHttpRequestSuccess(response);
						} else {
							listener.onHttpRequestFailed(response);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * The request still completes, but its foreground callback is not called.
	 */
	public void cancelExecuteAsync() {
		cancelled = true;
	}

	@Override
	public String toString() {
		return method + " " + url;
	}

	public enum HttpRequestMethod {
		GET, POST
	}

	public interface HttpRequestCompleteListener {

		void onHttpRequestSuccessInBackground(HttpResponse response) throws JSONException;

		void onHttpRequestFailedInBackground(HttpResponse response);

		void onHttpRequestSuccess(HttpResponse response);

		void onHttpRequestFailed(HttpResponse response);
	}

	public static class HttpResponse {
		private final HttpRequest request;
		private final int responseCode;
		private final String responseText;

		HttpResponse(HttpRequest request, int responseCode, String responseText) {
			this.request = request;
			this.responseCode = responseCode;
			this.responseText = responseText;
		}

		public HttpRequest getRequest() {
			return request;
		}

		public Context getContext() {
			return request.context;
		}

		public int getResponseCode() {
			return responseCode;
		}

		public String getResponseText() {
			return responseText;
		}
	}
}
