package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welnedor.android.shoppingmallandroid.R;

import unnamed.WebChromeProgressClient;
import unnamed.WebViewUrlClient;

/**
 * Shows a web feed's page inside the app. Expects the extras url and title from the feed row.
 */
public class WebViewActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		String url = getIntent().getStringExtra("url");
		setActionBarTitle(getIntent().getStringExtra("title"));

		WebView webView = (WebView) findViewById(R.id.webview);
		// Links stay in this view, and no progress is shown while a page loads.
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setWebChromeClient(new WebChromeProgressClient(this));
		webView.loadUrl(url);
	}

	/**
	 * The feed row reports this page before starting the screen.
	 */
	@Override
	protected void setPiwikPageParams() {
	}
}
