/*
 * Shows the shop's about page: the service phone, the site URL and a list of shop recommendation
 * entries. onCreate takes the shop configuration from the app cache or requests it. It also
 * creates the info request whose list backs the adapter, then starts loading that list. Both
 * requests report back to onHttpResponse, which refreshes the phone and URL text or toggles the
 * list section. onClick turns a tap on the service row into a call confirmation and a tap on the
 * website row into a web page.
 */
package com.telnotix.hamster.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.MineListAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.ShopInfo;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 关于我们页面的activity
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener2 {

    private ConfirmDialog callDialog;
    /**
     * Starts as an empty ShopInfo so the getters used in onCreate and onClick have an object
     * before any configuration arrives.
     */
    private ShopInfo shopConfig = new ShopInfo(); //店铺信息

    private MineListAdapter expandAdapter;

    private RegionManager configRequest;
    private AccountInfoRequest shopInfoRequest;

    @BindView(R.id.about_us_topview) TelnoTixTopView about_us_topview;
    @BindView(R.id.mine_official_service) LinearLayout mine_official_service;
    @BindView(R.id.mine_official_website) LinearLayout mine_official_website;
    @BindView(R.id.mine_official_phone) TextView mine_official_phone;
    @BindView(R.id.mine_official_siteurl) TextView mine_official_siteurl;
    @BindView(R.id.mlv_mine_expand) TelnoTixMyListView mlvMineExpand;
    @BindView(R.id.ll_mine_expand)LinearLayout llMineExpand;
    /**
     * 创建AboutUsActivity的对象
     * @param savedInstanceState 掺入上次activity的bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_us);
        ButterKnife.bind(this);

        configRequest = new RegionManager(this);

        // This activity registers as a listener and sends a config request only when no shop model
        // is cached; with a cached model, no config response is awaited.
        if(app.getShopModel()==null){
            configRequest.addResponseListener(this);
            configRequest.requestShopConfig();
        }else{
            shopConfig = app.getShopModel();
        }

        if (shopInfoRequest ==null){
            shopInfoRequest = new AccountInfoRequest(this);
            shopInfoRequest.addResponseListener(this);
        }

        setupTopView();
        // Until a requested config arrives, these show whatever the empty ShopInfo returns;
        // onHttpResponse rewrites them later.
        mine_official_phone.setText(shopConfig.getServicePhone());
        mine_official_siteurl.setText(shopConfig.getSiteUrl());
        mine_official_service.setOnClickListener(this);
        mine_official_website.setOnClickListener(this);

        if(expandAdapter==null){
            // The adapter receives shopInfoRequest.shopInfoList itself, so the shop/info handler
            // only calls notifyDataSetChanged and relies on that same list having been filled.
            expandAdapter = new MineListAdapter(AboutUsActivity.this,shopInfoRequest.shopInfoList);
        }
        mlvMineExpand.setAdapter(expandAdapter);

        // Sent only after expandAdapter is set, so the shop/info handler, which calls
        // notifyDataSetChanged on it, has an adapter to refresh.
        shopInfoRequest.loadShopInfo();

    }

    /**
     * 设置顶部
     */
    private void setupTopView(){
        about_us_topview.setTitleText(resources.getString(R.string.setting_my_about));
        about_us_topview.setLeftType(1);
        about_us_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 查看官方网站，拨打电话
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // All three strings are loaded on every click, whichever row was tapped; calls and
        // callstips feed the dialogs, and tips becomes the web page title.
        String tips = resources.getString(R.string.setting_website);
        String calls = resources.getString(R.string.setting_call_or_not);
        String callstips = resources.getString(R.string.setting_call_cannot_empty);
        switch (v.getId()) {
            case R.id.mine_official_service: {//官方客服
                // The number is read again when OK is tapped, so a config that arrives while the
                // dialog is open changes the number that is dialed.
                if (!TextUtils.isEmpty(shopConfig.getServicePhone())) {
                    callDialog = new ConfirmDialog(this, resources.getString(R.string.public_tips),
                            calls + shopConfig.getServicePhone() + "?");
                    callDialog.setStyle(2);
                    callDialog.setOkListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + shopConfig.getServicePhone()));
                            //启动
                            if (ActivityCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(phoneIntent);
                            }
                        }
                    });
                    callDialog.setCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.show();
                } else {
                    MessageDialog messageDialog = new MessageDialog(this,
                            callstips);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
            }
                break;
            case R.id.mine_official_website: {
                Intent it = new Intent(AboutUsActivity.this, TelnoTixWebViewActivity.class);
                // The web view receives the site URL and the setting_website string through the
                // url and title extras.
                it.putExtra("url", shopConfig.getSiteUrl());
                it.putExtra("title", tips);
                startActivity(it);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponse(String data,String data1,ApiResult result) {
        if (data == "shop/config"){//店铺配置信息
            // Only a result with succeed equal to 1 updates anything; a failed request leaves the
            // previous text and list state as they are.
            if(result.getSucceed() ==1){
                shopConfig = configRequest.shopConfig;
                mine_official_phone.setText(shopConfig.getServicePhone());
                mine_official_siteurl.setText(shopConfig.getSiteUrl());
                Logger.log("===config=="+shopConfig.getServicePhone());
                Logger.log("===config=="+shopConfig.getSiteUrl());
            }
        }
        else if (data == "shop/info")
        {
            if(result.getSucceed() ==1){//店铺推荐信息
                // Visibility is decided again on every successful load, so a later empty result
                // hides a section that was shown earlier.
                if(shopInfoRequest.shopInfoList.size()>0){
                    llMineExpand.setVisibility(View.VISIBLE);
                }else{
                    llMineExpand.setVisibility(View.GONE);
                }
                expandAdapter.notifyDataSetChanged();
            }
        }
    }

}
