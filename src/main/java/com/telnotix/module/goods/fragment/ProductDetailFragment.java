/*
 * Shows a product's description and its properties under two tabs. The description HTML is
 * requested through a lazily created GoodsDescPresenter and rendered in a WebView, while the
 * properties come from the goods held by SpecSelection. The description loads on resume while
 * needsDescLoad is true, and again whenever the activity reports a new product id through its
 * ProductIdListener. needsDescLoad is cleared only after non-empty HTML arrives, so an empty
 * description is requested again on the next resume.
 */
package com.telnotix.module.goods.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.cart.GoodsDescPresenter;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.adapter.SpecSelection;
import com.telnotix.module.goods.adapter.PropertyAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

public class ProductDetailFragment extends GoodsDetailBaseFragment implements HttpResponseListener2 {

	private WebView webView;
	private FrameLayout webContainer;
	private FrameLayout propertyContainer;
	private ListView propertyList;
	private TelnoTixErrorView noFeaturesView;
	private String goodsId;
	private String productId;
	private PropertyAdapter propertyAdapter;
	private RelativeLayout tabOneItem;
	private RelativeLayout tabTwoItem;
	private TextView tabOneText;
	private TextView tabTwoText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_detail_layout, null);

		initViews(v);
		// Both ids come from the activity intent; the activity's callback later replaces
		// productId.
		goodsId = getActivity().getIntent().getStringExtra("goods_id");
		productId = getActivity().getIntent().getStringExtra("product_id");
		activity.setProductIdListener(new GoodsDetailActivity.ProductIdListener() {
			@Override
			public void onProductIdChanged(String newProductId) {
				productIdReady = true;
				productId = newProductId;
				Logger.debug("===productid=0="+productIdReady+"="+productId);
				loadDetail();

			}
		});
		return v;
	}


	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("===productid=1="+productIdReady+"="+productId);
		// The flag is true at first and after an empty description, so onResume both makes the
		// first request and retries.
		if (needsDescLoad){
			loadDetail();
		}
		Logger.debug("ProductDetailFragment onResume");
	}

	private void initViews(View view){
		// The web and property views must be found before initTabs, because its call to
		// switchTab("one") sets their visibility.
		initWebView(view);
		initPropertyViews(view);
		initTabs(view);
	}

	boolean productIdReady = false;
	boolean needsDescLoad = true;
	GoodsDescPresenter detailPresenter;
	private void loadDetail(){
		// The presenter and its listener registration are created once and reused for later loads.
		if (detailPresenter == null){
			detailPresenter = new GoodsDescPresenter(getActivity());
			detailPresenter.addResponseListener(this);
		}
		detailPresenter.loadGoodsDesc(goodsId, productId);
	}

	void initTabs(View view){
		tabOneItem = (RelativeLayout) view.findViewById(R.id.tabOne_item);
		tabTwoItem = (RelativeLayout) view.findViewById(R.id.tabTwo_item);
		tabOneText = (TextView) view.findViewById(R.id.tabone_text);
		tabTwoText = (TextView) view.findViewById(R.id.tabtwo_text);
		tabOneItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab("one");
			}
		});

		tabTwoItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab("two");
			}
		});
		switchTab("one");
	}

	public void initWebView(View view){
		webContainer = (FrameLayout) view.findViewById(R.id.webview_item);
		webView = (WebView) view.findViewById(R.id.my_web);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		// The page starts at 25 percent. With wide viewport and overview mode it is laid out at
		// its own width and zoomed out to fit the screen, and the built-in controls let the user
		// zoom.
		webView.setInitialScale(25);
		//设置WebView属性，能够执行Javascript脚本
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Mixed-content mode can only be set from API 21, so the call is skipped on older
		// versions.
		if(Build.VERSION.SDK_INT >= 21){
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	public void initPropertyViews(View view){
		propertyContainer = (FrameLayout) view.findViewById(R.id.property_item);
		propertyList = (ListView) view.findViewById(R.id.property_list);
		noFeaturesView = (TelnoTixErrorView) view.findViewById(R.id.no_features);

		// The empty-features view stays visible until tab two finds properties.
		noFeaturesView.setVisibility(View.VISIBLE);
		propertyList.setVisibility(View.GONE);
	}


	private void switchTab(String flag){
		// Any flag other than one or two changes nothing. The selected tab's text turns red and
		// the other takes the filter_text_color list.
		ColorStateList mSubSelectedColor = getResources().getColorStateList(R.color.filter_text_color);

		if ("one".equals(flag)) {
			tabOneText.setTextColor(Color.RED);
			tabTwoText.setTextColor(mSubSelectedColor);

			webContainer.setVisibility(View.VISIBLE);
			propertyContainer.setVisibility(View.GONE);
		}else if ("two".equals(flag)) {
			tabOneText.setTextColor(mSubSelectedColor);
			tabTwoText.setTextColor(Color.RED);

			webContainer.setVisibility(View.GONE);
			propertyContainer.setVisibility(View.VISIBLE);

			// The adapter is rebuilt on each visit to tab two, so it reflects whatever goods
			// SpecSelection holds at that time. Null goods or an empty property list shows the
			// empty view instead.
			if(SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0 ){
				propertyList.setVisibility(View.VISIBLE);
				noFeaturesView.setVisibility(View.GONE);

				propertyAdapter = new PropertyAdapter(getActivity(), SpecSelection.getInstance().goods.getProperties());
				propertyList.setAdapter(propertyAdapter);
			}else{
				noFeaturesView.setVisibility(View.VISIBLE);
				propertyList.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Sets the list's height to the sum of its rows plus the dividers between them. Example: three
	 * rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px. Each row is measured with
	 * unspecified constraints through measure(0, 0). Without an adapter nothing changes.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight+ (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onHttpResponse(String url, String errorMsg, ApiResult returnResult) {
		switch (url) {
			case "goods/desc":
				if(returnResult.getSucceed() == 1){
					// Only a success with non-empty HTML is rendered; empty HTML keeps
					// needsDescLoad true.
					if(!TextUtils.isEmpty(detailPresenter.descHtml)) {
						String  syncgoodsCss = detailPresenter.descHtml ;
						// Removes a backslash that follows = or png, so src=\"x.png\" becomes
						// src="x.png".
						syncgoodsCss = syncgoodsCss.replace("=\\", "=") ;
						syncgoodsCss = syncgoodsCss.replace("png\\", "png") ;

						Logger.debug("===syncapp=="+syncgoodsCss);
						// Renders the string as UTF-8 HTML with no base URL.
						webView.loadDataWithBaseURL(null, syncgoodsCss, "text/html", "utf-8", null);
						needsDescLoad = false;

					}else {
						needsDescLoad = true;
					}
				}
				break;
			default:
				break;
		}
	}


}
