package unnamed;

import android.os.AsyncTask;

import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one HttpRequest off the main thread and hands the reply body to the request's delegate on
 * the main thread. A call that fails to connect or read delivers "", which the parser reads as a
 * failure with no reason, so the delegate never sees null.
 */
public final class HttpRequestTask extends AsyncTask<Void, Void, String> {
	private static final String BOUNDARY = "----HttpRequestTaskBoundary";
	final HttpRequest request;

	public HttpRequestTask(final HttpRequest request, final byte unused) {
		this.request = request;
	}

	protected final String doInBackground(final Void... params) {
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(this.request.url).openConnection();
			connection.setRequestMethod(this.request.method);
			if (HttpRequest.METHOD_POST.equals(this.request.method)) {
				final byte[] body = this.request.isMultiPart ? this.multipartBody() : this.formBody();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", this.request.isMultiPart
						? "multipart/form-data; boundary=" + BOUNDARY
						: "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				final OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			// Error replies still carry the JSON envelope, so their body is read too.
			final InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			final String reply = in == null ? "" : new String(readAll(in), "UTF-8");
			connection.disconnect();
			return reply;
		} catch (final IOException e) {
			return "";
		}
	}

	protected final void onPostExecute(final String reply) {
		this.request.responseString = reply;
		if (this.request.delegate != null) {
			this.request.delegate.requestCompleted(this.request);
		}
	}

	private byte[] formBody() throws IOException {
		final StringBuilder body = new StringBuilder();
		for (final Object entry : HttpRequest.getPostParams(this.request).entrySet()) {
			final Map.Entry param = (Map.Entry) entry;
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return body.toString().getBytes("UTF-8");
	}

	/**
	 * Each post parameter is a text part; the file at m_filePath is the part named m_filename.
	 */
	private byte[] multipartBody() throws IOException {
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (final Object entry : HttpRequest.getPostParams(this.request).entrySet()) {
			final Map.Entry param = (Map.Entry) entry;
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
					+ param.getValue() + "\r\n").getBytes("UTF-8"));
		}
		final File file = new File(this.request.m_filePath);
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + this.request.m_filename
				+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		final InputStream in = new FileInputStream(file);
		body.write(readAll(in));
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return body.toByteArray();
	}

	private static byte[] readAll(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}
}
