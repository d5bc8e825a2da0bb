package unnamed;

import android.os.AsyncTask;

import com.cyberen.sdk.core.internal.helpers.HTTPHelper;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends one HttpRequest off the main thread through HTTPHelper and hands the reply body to the
 * request's delegate on the main thread. A call that fails to connect, read or get a 200 delivers
 * "", which the parser reads as a failure with no reason, so the delegate never sees null.
 */
public final class HttpRequestTask extends AsyncTask<Void, Void, String> {
	private static final int TIMEOUT_SECONDS = 30;
	final HttpRequest request;

	public HttpRequestTask(final HttpRequest request, final byte unused) {
		this.request = request;
	}

	protected final String doInBackground(final Void... params) {
		try {
			if (!HttpRequest.METHOD_POST.equals(this.request.method)) {
				return HTTPHelper.fetchHttpGetText(this.request.url, null, TIMEOUT_SECONDS);
			}
			final List pairs = new ArrayList();
			for (final Object entry : HttpRequest.getPostParams(this.request).entrySet()) {
				final Map.Entry param = (Map.Entry) entry;
				pairs.add(new BasicNameValuePair(String.valueOf(param.getKey()), String.valueOf(param.getValue())));
			}
			if (this.request.isMultiPart) {
				final File file = new File(this.request.m_filePath);
				return HTTPHelper.uploadFile(this.request.url, pairs, file, this.request.m_filename, file.getName());
			}
			return HTTPHelper.fetchHttpPostText(this.request.url, pairs, TIMEOUT_SECONDS);
		} catch (final Exception e) {
			return "";
		}
	}

	protected final void onPostExecute(final String reply) {
		this.request.responseString = reply;
		if (this.request.delegate != null) {
			this.request.delegate.requestCompleted(this.request);
		}
	}
}
