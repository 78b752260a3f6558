/*
 * Screen listing the user's linked sign-in platforms, used either to manage the sns_wechat_shop
 * link or to pick a bound platform and return it, depending on the "label" string extra ("0" is
 * the manage case). onCreate requests the connect status at once, and onHttpResponse splits the
 * returned connectList: the sns_wechat_shop entry fills the top row and sets isBound, while each
 * other entry with status "1" goes into platformList for the ListView. Tapping the top row either
 * opens WeXinBindingActivity in bind or unbind mode or returns that row's code and name; tapping a
 * list item in pick mode returns that item's. Returning from WeXinBindingActivity under request
 * code 110 reloads the status.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.PlatformAdapter;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

public class WeXinBindingPlatformActivity extends BaseActivity implements HttpResponseListener2 {

    @BindView(R.id.platform_center_topview)
    TelnoTixTopView platform_center_topview;
    @BindView(R.id.platform_binding_list)
    ListView binding_list;
    @BindView(R.id.platform_card_name)
    TextView platform_card_name;
    @BindView(R.id.platform_withdraw_yes)
    TextView platform_withdraw_yes;
    @BindView(R.id.platform_img)
    ImageView platform_img;
    @BindView(R.id.ll_platform_withdraw)
    LinearLayout ll_platform_withdraw;
    @BindView(R.id.platform_binding_text)
    TextView platform_binding_text;
    @BindView(R.id.platform_img_new)
    ImageView platform_img_new;
    @BindView(R.id.platform_withdraw_view)
    View platform_withdraw_view;

    /**
     * Copy of the label extra, set in initTopView; "0" means manage mode and any other value means
     * pick mode.
     */
    private String label;
    /**
     * Set from the sns_wechat_shop entry's status in the latest reply and passed on as IsEnd, so a
     * bound account opens the unbind screen.
     */
    private boolean isBound;
    /**
     * These two start as the sns_wechat_shop entry's values after a status reply, are overwritten
     * by a list tap, and are what gets returned to the caller.
     */
    private String selectedConnectCode;
    private String selectedBankName;

    PlatformAdapter bankListAdapter;

    private AccountApi connectRequest;

    /**
     * Holds only the bound entries other than sns_wechat_shop; rebuilt from scratch on every
     * status reply.
     */
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> platformList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wexin_binding_platform);
        ButterKnife.bind(this);
        // initTopView sets label, which both click listeners below rely on.
        initTopView();
        connectRequest = new AccountApi(this);
        connectRequest.addResponseListener(this);
        // The reply arrives in onHttpResponse under user/connect/binded/status.
        connectRequest.getConnectStatus();
        ll_platform_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In pick mode a tap on the top row returns the current code and name without
                // looking at isBound.
                if (label.equals("0")) {
                    Intent intent = new Intent(WeXinBindingPlatformActivity.this, WeXinBindingActivity.class);
                    intent.putExtra("IsEnd", isBound);
                    // Request code 110 is matched in onActivityResult, which reloads the status
                    // whatever the result code was.
                    startActivityForResult(intent, 110);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("connect_code", selectedConnectCode);
                    intent.putExtra("bank_name", selectedBankName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        binding_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedConnectCode = platformList.get(position).getConnect_code();
                selectedBankName = platformList.get(position).getConnect_name();

                // In manage mode a list tap only records the selection and stays on screen; the
                // label extra is read from the intent again here instead of from the label field.
                if (!getIntent().getStringExtra("label").equals("0")) {

                    Intent intent = new Intent();
                    intent.putExtra("connect_code", selectedConnectCode);
                    intent.putExtra("bank_name", selectedBankName);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        platform_center_topview.setLeftType(1);
        platform_center_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        label = getIntent().getStringExtra("label");
        // Callers must supply the label extra, since it is dereferenced here with no default.
        if (label.equals("0")) {
            platform_center_topview.setTitleText(resources.getString(R.string.bind_weixin));
        }else {
            platform_center_topview.setTitleText(resources.getString(R.string.bind_weixin_xuanzhe));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Any return from WeXinBindingActivity, including a back press with no result,
            // triggers a fresh status request.
            case 110:
                connectRequest.getConnectStatus();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHttpResponse(String url, String taskcode, ApiResult result) {
        switch (url) {
            case "user/connect/binded/status":
                if (result.getSucceed() == 1) {
                    // Cleared first so a reload after binding or unbinding does not duplicate
                    // rows.
                    platformList.clear();
                    for (int i = 0; i < connectRequest.connectList.size(); i++) {
                        // The sns_wechat_shop entry never enters platformList; it only drives the
                        // top row and the selected code and name.
                        if (connectRequest.connectList.get(i).getConnect_code().equals("sns_wechat_shop")) {
                            platform_card_name.setText(connectRequest.connectList.get(i).getConnect_name());
                            selectedConnectCode = connectRequest.connectList.get(i).getConnect_code();
                            selectedBankName = connectRequest.connectList.get(i).getConnect_name();
                            // Status "1" is treated as bound; manage mode then hides the arrow and
                            // shows platform_img_new, while pick mode shows the check image only
                            // when selected_status is also "1".
                            if (connectRequest.connectList.get(i).getStatus().equals("1")) {
                                platform_withdraw_yes.setText(resources.getString(R.string.platform_bind));
                                //银行卡绑定状态
                                if (label.equals("0")) {
                                    platform_img.setImageResource(R.drawable.header_right_arrow);
                                    platform_img.setVisibility(View.GONE);
                                    platform_img_new.setVisibility(View.VISIBLE);
                                    platform_withdraw_view.setVisibility(View.GONE);
                                }else {
                                    //银行卡选择状态
                                    if (connectRequest.connectList.get(i).getSelected_status().equals("1")) {
                                        platform_img.setImageResource(R.drawable.img_order_create);
                                        platform_img.setVisibility(View.VISIBLE);
                                        platform_img_new.setVisibility(View.GONE);
                                        platform_withdraw_view.setVisibility(View.VISIBLE);
                                    }else {
                                        platform_img.setVisibility(View.INVISIBLE);
                                        platform_img_new.setVisibility(View.GONE);
                                    }
                                }
                                // If several sns_wechat_shop entries came back, the last one
                                // decides isBound and the top row.
                                isBound = true;
                            } else {
                                platform_withdraw_yes.setText(resources.getString(R.string.bind_no));
                                platform_img.setImageResource(R.drawable.header_right_arrow);
                                platform_img.setVisibility(View.INVISIBLE);
                                platform_img_new.setVisibility(View.GONE);
                                platform_withdraw_view.setVisibility(View.VISIBLE);
                                isBound = false;
                            }
                        }else {
                            if (connectRequest.connectList.get(i).getStatus().equals("1")) {
                                platformList.add(connectRequest.connectList.get(i));
                            }
                        }
                    }
                    // The heading above the list shows only when at least one other bound platform
                    // exists.
                    if (platformList.size()>0) {
                        platform_binding_text.setVisibility(View.VISIBLE);
                    }else {
                        platform_binding_text.setVisibility(View.GONE);
                    }
                    // A new adapter is created on every successful reply, with label passed along
                    // with the list.
                    bankListAdapter = new PlatformAdapter(this, platformList,label);
                    binding_list.setAdapter(bankListAdapter);
                } else {
                    MessageDialog j1 = new MessageDialog(this, result.getErrorDesc());
                    j1.setGravity(Gravity.CENTER,0,0);
                    j1.show();
                }
                break;

        }

    }
}
