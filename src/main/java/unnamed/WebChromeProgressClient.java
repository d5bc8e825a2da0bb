/*
 * WebChromeClient for a WebViewActivity whose onProgressChanged override takes no action on
 * progress reports.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welnedor.android.shoppingmallandroid.activity.WebViewActivity;

public final class WebChromeProgressClient extends WebChromeClient {
	final WebViewActivity activity;

	public WebChromeProgressClient(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onProgressChanged(final WebView view, final int progress) {
	}
}
