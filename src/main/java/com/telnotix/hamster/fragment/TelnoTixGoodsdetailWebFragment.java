/*
 * Shows a goods item's description as HTML in a WebView that has JavaScript turned off and zoom
 * turned on. Links clicked inside the page load in the same view. loadHtml needs the view created
 * in onCreateView.
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotix.shop.R;

public class TelnoTixGoodsdetailWebFragment extends Fragment {
	private WebView webView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_goodsdetail_web, null);

		webView = (WebView) view.findViewById(R.id.my_web);
		// Loading the URL here and returning true keeps navigation inside this WebView instead of
		// handing the link to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings settings = webView.getSettings();
		// 禁用javascript
		settings.setJavaScriptEnabled(false);
		settings.setBuiltInZoomControls(true); // 设置是否支持变焦
		settings.setSupportZoom(true);
		// Wide viewport together with overview mode lays the page out at its own width, then zooms
		// out so it fits the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		return view;
	}
	
	public void loadHtml(String html){
		
		// A null base URL means relative links and resources in the HTML have no base to resolve
		// against. The content is read as UTF-8.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
	}

}
