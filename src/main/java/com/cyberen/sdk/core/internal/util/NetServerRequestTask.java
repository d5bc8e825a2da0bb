/*
 * Runs one form-encoded HTTP POST off the main thread and posts the outcome through
 * NotificationCenter under a name fixed at construction. doInBackground writes the response body
 * into memory or into a private app file, depending on setUseFile, and turns any exception into
 * status 500. onPostExecute then posts the NetServerResponse on the main thread unless
 * setExpired(true) came first. setUseFile only affects the run if it is called before execute.
 */
package com.cyberen.sdk.core.internal.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetServerRequestTask extends AsyncTask<Void, Void, NetServerResponse> {
	private String url;
	private Map params;
	private String notificationName;
	private boolean expired;
	private Object extra;
	private boolean useFile;
	private Context context;
	private int timeout;

	/**
	 * Only file mode uses the context; without it, opening the file fails and the task reports
	 * 500.
	 */
	public void setUseFile(boolean useFile, Context context) {
		this.useFile = useFile;
		this.context = context;
	}

	public NetServerRequestTask(String url, Map params, String notificationName, int timeout) {
		this(url, params, notificationName, null, timeout);
	}

	public NetServerRequestTask(String url, Map params,
								String notificationName, Object extra, int timeout) {
		this.url = url;
		this.params = params;
		this.notificationName = notificationName;
		this.extra = extra;
		this.timeout = timeout;
	}

	@Override
	protected NetServerResponse doInBackground(Void... voids) {
		Log.v("DBNetServerRequestTask", "Starting Net Request");
		int responseCode = 0;
		String extraMessage = null;
		byte[] data = null;
		String filename = null;
		HttpClient client = null;

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
			HttpConnectionParams.setSoTimeout(httpParams, timeout);
			client = new DefaultHttpClient(httpParams);
			HttpPost request = new HttpPost(url);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// Every key and value must be a String; any other type, or a null map, throws here and
			// ends as a 500 response.
			for (Object o : params.keySet()) {
				String key = (String) o;
				String value = (String) params.get(key);
				nameValuePairs.add(new BasicNameValuePair(key, value));

			}
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = client.execute(request);
			responseCode = response.getStatusLine().getStatusCode();

			OutputStream outputStream;
			if (!useFile) {
				outputStream = new ByteArrayOutputStream();
			} else {
				// The filename is recorded before the file is opened, so a file-mode response can
				// name a file that was never fully written.
				filename = "download_" + System.currentTimeMillis() + ".data";
				Log.d("DBNetServerRequestTask", "Created temp file: " + filename);
				outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			}
			try {
				response.getEntity().writeTo(outputStream);
				if (!useFile) {
					data = ((ByteArrayOutputStream) outputStream).toByteArray();
				}
			} catch (Throwable e) {
				outputStream.close();
				throw e;
			}
			outputStream.close();
		} catch (Exception e) {
			Log.v("DBNetServerRequestTask", "Server Request Failed", e);
			extraMessage = e.getMessage();
			// Any status already received from the server is overwritten, so 500 here may mean a
			// local failure rather than a server reply.
			responseCode = 500;
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		Log.v("DBNetServerRequestTask", "Request Completed with Code: " + responseCode);
		return useFile ? new NetServerResponse(responseCode, filename, extraMessage, extra) : new NetServerResponse(responseCode, data, extraMessage, extra);
	}

	@Override
	protected void onPostExecute(NetServerResponse response) {
		super.onPostExecute(response);
		// Reads expired under the same lock that setExpired uses, so a task expired before
		// delivery posts nothing.
		synchronized (this) {
			if (expired) {
				return;
			}
		}
		NotificationCenter.getInstance().postNotification(notificationName, response);
	}

	public void setExpired(boolean expired) {
		synchronized (this) {
			this.expired = expired;
		}
	}

}
