/*
 * Static HTTP helpers that return a response body as text: a GET and a form-encoded POST through
 * Apache HttpClient, and a multipart file upload through HttpURLConnection. The GET and POST apply
 * one timeout, given in seconds, to both connecting and reading, treat only status 200 and 206 as
 * success, and release the connection before throwing on any other status. Failures surface as
 * unchecked exceptions: the GET rethrows the original exception untouched, while the POST and the
 * upload wrap it in a RuntimeException.
 */
package com.cyberen.sdk.core.internal.helpers;

import com.cyberen.sdk.core.internal.util.Log;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HTTPHelper {
	
	public static String fetchHttpGetText(String urlStr, Map headers, int secondsTimeout) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Seconds become milliseconds, e.g. 15 gives 15000 ms for both the connect and the
			// socket read timeout.
			HttpConnectionParams.setConnectionTimeout(httpParameters, secondsTimeout * 1000);
			HttpConnectionParams.setSoTimeout(httpParameters, secondsTimeout * 1000);
			HttpGet get = new HttpGet(urlStr);
			if (headers != null) {
				// Every header key and value must be a String, or the casts below throw.
				for (Iterator it = headers.keySet().iterator(); it.hasNext(); ) {
					String key = (String) it.next();
					get.addHeader(key, (String)headers.get(key));
				}
			}
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			// A 206 partial-content reply is returned the same way as a full 200 body.
			if (status == HttpStatus.SC_OK || status == HttpStatus.SC_PARTIAL_CONTENT) {
				return DataHelper.getTextFromStream(response.getEntity().getContent());
			}
			if (response.getEntity() != null)
				response.getEntity().consumeContent(); // releases the connection
			throw new Exception("Error returned during http request, status " + status);
		}
		catch (Exception ex) {
			// The original exception, checked or not, reaches the caller unwrapped, including the
			// status error built above.
			throw HTTPHelper.<RuntimeException>sneakyThrow(ex);
		}
	}
	
	public static String fetchHttpPostText(String urlStr, List pairs, int secondsTimeout) {
		// Delegates with no extra headers.
		return fetchHttpPostText(urlStr, pairs, null, secondsTimeout);
	}
	
	public static String fetchHttpPostText(String urlStr, List pairs, Map headers, int secondsTimeout) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, secondsTimeout * 1000);
			HttpConnectionParams.setSoTimeout(httpParameters, secondsTimeout * 1000);
			HttpPost post = new HttpPost(urlStr);
			// Items in pairs must be NameValuePair; their values are form-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
			post.setEntity(entity);
			if (headers != null) {
				for (Iterator it = headers.keySet().iterator(); it.hasNext(); ) {
					String key = (String) it.next();
					post.addHeader(key, (String) headers.get(key));
				}
			}
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK || status == HttpStatus.SC_PARTIAL_CONTENT) {
				String str = DataHelper.getTextFromStream(response.getEntity().getContent());
				// Releases the connection once the body has been read.
				response.getEntity().consumeContent();
				return str;
			}
			if (response.getEntity() != null)
				response.getEntity().consumeContent(); // releases the connection
			throw new Exception("Error returned during http request, status " + status);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Unlike the GET, failures here arrive wrapped, so callers reach the cause through
			// getCause().
			throw new RuntimeException(ex);
		}
	}
	
	public static String uploadFile(String urlStr, List params, File file, String name, String filename) {
		Log.d("HTTPHelper", "BEGINNING FILE UPLOAD");
		FileInputStream fileInputStream = null;
		DataOutputStream outputStream = null;
		try {
			String lineEnd = "\r\n";
			String twoHyphens = "--";
			// Parts below are separated by two hyphens plus this boundary, and the last one is
			// closed by an extra trailing pair of hyphens.
			String boundary =  "*****";
			fileInputStream = new FileInputStream(file);
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
			outputStream = new DataOutputStream(conn.getOutputStream());
			// The opening delimiter is written once and each parameter part ends with another, so
			// the file part always follows a delimiter, e.g. params [a=1] give delimiter, a's
			// header, blank line, 1, delimiter, file part, closing delimiter.
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			
			if (params != null) {
				for (int i = 0; i < params.size(); i++) {
					NameValuePair pair = (NameValuePair) params.get(i);
					outputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"" + lineEnd, pair.getName()));
					outputStream.writeBytes(lineEnd);
					outputStream.writeBytes(pair.getValue() + lineEnd);
					outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				}
			}
			
			outputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"" + lineEnd, name, filename));
			outputStream.writeBytes(lineEnd);
			// Streams the file bytes between the file part's headers and the closing boundary.
			DataHelper.copyFromStreamToStream(fileInputStream, outputStream, false, false);
			fileInputStream.close();
			outputStream.writeBytes(lineEnd);
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			
			outputStream.flush();
			
			// Reading the response completes the request; for an error status HttpURLConnection
			// throws an IOException here, which the catch wraps.
			InputStream is = conn.getInputStream();
			String str = DataHelper.getTextFromStream(is);
			Log.d("HTTPHelper", "Succesfully uploaded file, response = " + str);
			
			outputStream.close();
			return str;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally {
			// Closes what a failure left open; closing twice after success does no harm.
			closeQuietly(fileInputStream);
			closeQuietly(outputStream);
		}
	}

	/**
	 * Closes a possibly null stream and swallows any failure, so cleanup never replaces the
	 * exception already being thrown.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}
	
	// Rethrows the given exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so no check happens and a checked exception passes
		// through; callers write throw on the return value only to satisfy the compiler, and it is
		// never reached.
		throw (T) thrown;
	}
}
