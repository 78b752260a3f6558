/*
 * Shows the result page after a deposit payment: a top bar with back actions, the icon of the
 * payment method and the shop's service phone. onCreate binds the views and calls initViews.
 * initViews sets up the top bar, then fills in the icon from the launching intent and the phone
 * from the app's cached shop model. No network results are handled.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PayIconUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 充值 - 支付中 - 支付结果页面
 *
 */
public class DepositSuccessActivity extends BaseActivity implements HttpResponseListener2 {

    @BindView(R.id.deposit_success_topview) TelnoTixTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposit_success);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    public void initTopView() {
        super.initTopView();
        // topView is fetched again from the same id that ButterKnife bound. Both the right-hand
        // back text and the left arrow just finish the activity.
        topView = (TelnoTixTopView) findViewById(R.id.deposit_success_topview);
        topView.setRightType(11);
        topView.setRightText(R.string.back, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.deposit_paysuccess_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews(){
        initTopView();

        TextView offi_phone = (TextView) findViewById(R.id.official_phone);
        ImageView pay_image = (ImageView)findViewById(R.id.pay_image);

        Intent intent = this.getIntent();
        String pay_code = intent.getStringExtra("pay_code");
        // The pay_code extra picks the icon; a result of 0 leaves the layout's default image in
        // place.
        int pay_logo_id = PayIconUtil.getPayIcon(pay_code);
        if(pay_logo_id!=0){
            pay_image.setImageResource(pay_logo_id);
        }


        // The phone is filled in only when a shop model is cached and its phone is non-empty;
        // otherwise the layout's text stays.
        if(app.getShopModel()!=null){
            if(!TextUtils.isEmpty(app.getShopModel().getServicePhone())){
                offi_phone.setText(app.getShopModel().getServicePhone());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHttpResponse(String url, String data, ApiResult netResult) {

    }

}
