/*
 * Shows the page of the "url" extra in a WebView under the "title" extra; back steps through the
 * page history before closing the screen.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * Shows the web page of the extra "url" under the extra "title".
 */
public class TelnoTixWebViewActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_webview);
		TextView title = (TextView) findViewById(R.id.core_web_title);
		webView = (WebView) findViewById(R.id.core_web_view);
		String titleText = getIntent().getStringExtra("title");
		title.setText(titleText == null ? "" : titleText);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// With no url, the view stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the previous page while there is one, and closes the screen only from the
		// first page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
