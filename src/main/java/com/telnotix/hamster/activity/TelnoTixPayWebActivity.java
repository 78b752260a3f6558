package com.telnotix.hamster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotix.config.ApiConfig;
import com.telnotix.shop.R;
import com.telnotix.util.event.PayEvent;

import de.greenrobot.event.EventBus;

/**
 * A web payment gateway: shows the gateway page the shop server gave (extra "html") for the
 * payment method (extra "code"). When the gateway sends the user back to the shop's pay-respond
 * page, the payment went through: PayEvent "wappay" is posted and the screen closes.
 */
public class TelnoTixPayWebActivity extends Activity {
    /** The path of the shop page a gateway returns to after a payment. */
    static final String RESPOND_PATH = "pay/respond";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_web);
        findViewById(R.id.pay_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(RESPOND_PATH)) {
                    EventBus.getDefault().post(new PayEvent("wappay"));
                    finish();
                    return true;
                }
                return false;
            }
        });
        String html = getIntent().getStringExtra("html");
        webView.loadDataWithBaseURL(ApiConfig.getApiUrl(), html == null ? "" : html, "text/html", "utf-8", null);
    }
}
