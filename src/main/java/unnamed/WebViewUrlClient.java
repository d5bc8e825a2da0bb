/*
 * WebViewClient for a WebViewActivity that returns false from shouldOverrideUrlLoading, so the
 * WebView loads each requested URL itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnedor.android.shoppingmallandroid.activity.WebViewActivity;

public final class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	public WebViewUrlClient(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		return false;
	}
}
