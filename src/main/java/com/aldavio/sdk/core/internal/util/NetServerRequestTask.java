/*
 * Runs one form-encoded HTTP POST on a background thread and hands the outcome to
 * NotificationCenter under a given name. doInBackground sends paramMap to url and keeps the body
 * either in memory or in a private app file, as setUseFile chose. Every failure becomes a
 * NetServerResponse with status 500 instead of an exception. onPostExecute then posts the response
 * to listeners of notificationName unless setExpired(true) came first. setUseFile must be called
 * before execute, because the background thread reads useFile and context.
 */
package com.aldavio.sdk.core.internal.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * The Task used to make server request
 */
public class NetServerRequestTask extends AsyncTask<Void, String, NetServerResponse> {

	private static final String TAG = "DBNetServerRequestTask";
	
	private String url;
	private Map paramMap;
	private String notificationName;
	private int timeout;
	/**
	 * Written through setExpired and read in onPostExecute, both under the task's own lock.
	 */
	private boolean expired;
	/**
	 * When true, context must be set, because the body is written with openFileOutput.
	 */
	private boolean useFile;
	private Context context;
	/**
	 * Passed through unchanged into the response so a listener can match it to its request.
	 */
	private Object extra;
	
	/**
	 * Constructor for the request task
	 * @param url
	 * @param paramMap
	 * @param notificationName
	 */
	public NetServerRequestTask(String url, Map paramMap, String notificationName, int timeout) {
		this(url,paramMap,notificationName,null,timeout);
	}
	/**
	 * Constructor for the request task
	 * @param url
	 * @param paramMap
	 * @param notificationName
	 * @param extra
	 */
	public NetServerRequestTask(String url, Map paramMap, String notificationName, Object extra, int timeout) {
		this.url = url;
		this.paramMap = paramMap;
		this.notificationName = notificationName;
		this.extra = extra;
		this.timeout = timeout;
	}
	
	/**
	 * Method used to execute the request
	 */
	protected NetServerResponse doInBackground(Void... params) {
		Log.v(TAG, "Starting Net Request");
		NetServerResponse serverResp = null;
		byte[] responseData = null;
		String fileName = null;
		String errorDesc = null;
		// -1 stays only if no status line was read. In practice this path always leaves 500 or the
		// server's status.
		int statusCode = -1;
		HttpClient client = null;
		try {
        	HttpParams httpParameters = new BasicHttpParams();

        	// The same timeout, in milliseconds, bounds both connecting and each wait for data.
        	HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
        	HttpConnectionParams.setSoTimeout(httpParameters, timeout);
        	
			client = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(url); 
			
            List nameValuePairs = new ArrayList();
			Set keys = paramMap.keySet();
			for( Iterator it = keys.iterator(); it.hasNext(); ) {
				// Every key and value must be a String. Any other type, or a null paramMap, throws
				// here and ends as status 500.
				String key = (String) it.next();
				String val = (String) paramMap.get(key);
	            nameValuePairs.add(new BasicNameValuePair(key, val));
			}
	        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
			HttpResponse response = client.execute(post);
			statusCode = response.getStatusLine().getStatusCode();
			OutputStream os = null;
			try {
				if( useFile ) {
					// The current time makes the name unique per call, for example
					// "download_1700000000000.data". The file is private to the app and is left in
					// place for the receiver.
					fileName = "download_" + System.currentTimeMillis() + ".data";
	        		Log.d(TAG, "Created temp file: " + fileName);
					os = context.openFileOutput(fileName,Context.MODE_PRIVATE);
				} else {
					os = new ByteArrayOutputStream();
				}
				// writeTo copies the whole entity before the stream is closed in the finally block
				// below.
				response.getEntity().writeTo(os);
				if( !useFile ) {
					ByteArrayOutputStream baos = (ByteArrayOutputStream) os;
					responseData = baos.toByteArray();
				}
			} finally {
				if( os != null ) {
					os.close();
				}
			}
		} catch(Exception ex) {
			Log.v(TAG, "Server Request Failed",ex);
			errorDesc = ex.getMessage();
			// This replaces any status already read. For example, a 200 reply whose body fails to
			// write is reported as 500 with the exception message.
			statusCode = 500;
		} finally {
			if( client != null ) {
				// Shutting down the connection manager releases the connection on success and on
				// failure, because each task builds its own client.
				client.getConnectionManager().shutdown();
			}
		}
		Log.v(TAG, "Request Completed with Code: " + statusCode);
		// A file-based response carries the file name, which may be null if the request failed
		// before the file was created.
		if( useFile ) {
			serverResp = new NetServerResponse(statusCode,fileName,errorDesc,extra);
		} else {
			serverResp = new NetServerResponse(statusCode,responseData,errorDesc,extra);
		}
		return serverResp;
	}
	
	/**
	 * Method called after execution is finished
	 */
	@Override
	protected void onPostExecute(NetServerResponse response) {
		super.onPostExecute(response);
		// If the task was expired from another thread before this point, the response is dropped
		// and no listener is told.
		synchronized(this) {
			if( expired ) {
				return;
			}
		}
		// NotificationCenter runs each delivery on the handler of the thread that listener
		// registered from.
		NotificationCenter.getInstance().postNotification(notificationName,response);
	}
	
	public void setExpired( boolean expired ) {
		synchronized(this) {
			this.expired = expired;
		}
	}

	public void setUseFile(boolean useFile,Context context) {
		this.useFile = useFile;
		this.context = context;
	}
}
