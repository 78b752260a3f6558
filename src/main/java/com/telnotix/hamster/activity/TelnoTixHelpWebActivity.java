/*
 * The title comes from the "title" extra and the body from readmeRequest's reply. The article is
 * shown only when the reply's article id matches the "id" extra. Any other reply leaves the web
 * view empty.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.telnotix.component.cart.ActivateRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * Shows a help article under its "title": the notice on deleting the account (the article the
 * deletion screen passes as "id"), loaded with "shop/special/readme/userdelete".
 */
public class TelnoTixHelpWebActivity extends BaseActivity implements HttpResponseListener2 {

	private WebView webView;
	private ActivateRequest readmeRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_help_web);
		initTopView();
		webView = (WebView) findViewById(R.id.wallet_help_web);
		readmeRequest = new ActivateRequest(this);
		readmeRequest.addResponseListener(this);
		readmeRequest.getDeleteReadme();
	}

	@Override
	public void initTopView() {
		topView = (TelnoTixTopView) findViewById(R.id.wallet_help_topview);
		topView.setTitleText(getIntent().getStringExtra("title"));
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult status) {
		if (ActivateRequest.README.equals(api) && status.getSucceed() == 1
				&& String.valueOf(getIntent().getIntExtra("id", -1)).equals(readmeRequest.articleId)) {
			// Loads the article as HTML text in UTF-8, with no base URL and no history URL.
			webView.loadDataWithBaseURL(null, readmeRequest.articleContent, "text/html", "utf-8", null);
		}
	}
}
