/*
 * Lists the user's bound cards together with placeholder rows for types not yet bound, and opens
 * the matching binding screen when a row is tapped. onCreate binds the views, starts the bankcard
 * request and attaches BandingAdapter to user_binded_list. onHttpResponse rebuilds that list from
 * the request's userBankcards and bankTypes. When a binding screen reports RESULT_OK the list is
 * requested again and the result is passed on; the screen also closes if it was opened with
 * account_enter.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.BandingAdapter;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

public class TelnoTixUserInfoBankcardActivity extends BaseActivity implements HttpResponseListener2 {
    private BankcardRequest bankRequest;
    private TelnoTix_USER_INFO_BANKCARD user_bankcard;
    /**
     * Read from the account_enter intent extra; when true, a successful binding closes this screen
     * instead of staying on the refreshed list.
     */
    private boolean account_enter;

    private BandingAdapter bankAdapter;
    /**
     * Shared with bankAdapter, so rebuilding it in place and then notifying the adapter updates
     * the rows shown.
     */
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> user_binded_list = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
    @BindView(R.id.bank_captcha_topview) TelnoTixTopView bank_captcha_topview;
    @BindView(R.id.bank_list) ListView bank_list;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_uses_info_bank);
        ButterKnife.bind(this);
        bankRequest = new BankcardRequest(this);
        bankRequest.addResponseListener(this);
        // The request starts before the adapter is attached, and its reply arrives through
        // onHttpResponse.
        bankRequest.requestBankcards();

        account_enter = getIntent().getBooleanExtra("account_enter",false);
        initTopView();
        bankAdapter = new BandingAdapter(this, user_binded_list);
        bank_list.setAdapter(bankAdapter);

        bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only rows typed bank or wechat react to taps; request code 1 is the code
                // onActivityResult checks for.
                if (user_binded_list.get(position).getBank_type().equals("bank")) {
                    Intent intent = new Intent(TelnoTixUserInfoBankcardActivity.this, TelnoTixBindingBankActivity.class);

                    user_bankcard = user_binded_list.get(position);

                    // A bound row is sent with bank_type "true" and the row itself under the
                    // user_binded_list extra; an unbound placeholder gets only bank_type "false".
                    if(user_binded_list.get(position).isEndbank()){
                        intent.putExtra("bank_type", "true");
                        Bundle mBundle = new Bundle();
                        intent.putExtra("user_binded_list", user_bankcard);
                        intent.putExtras(mBundle);
                    }
                    else{
                        intent.putExtra("bank_type", "false");
                    }

                    startActivityForResult(intent, 1);

                } else if (user_binded_list.get(position).getBank_type().equals("wechat")) {
                    // Handled like the bank branch, except that it opens
                    // TelnoTixBindingWeiXinActivity.
                    Intent intent = new Intent(TelnoTixUserInfoBankcardActivity.this, TelnoTixBindingWeiXinActivity.class);

                    user_bankcard = user_binded_list.get(position);

                    if(user_binded_list.get(position).isEndbank()){
                        intent.putExtra("bank_type", "true");
                        Bundle mBundle = new Bundle();
                        intent.putExtra("user_binded_list", user_bankcard);
                        intent.putExtras(mBundle);
                    }
                    else{
                        intent.putExtra("bank_type", "false");
                    }

                    startActivityForResult(intent, 1);

                }

            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        bank_captcha_topview.setTitleText(context.getString(R.string.info_bankcard));
        bank_captcha_topview.setLeftType(1);
        bank_captcha_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // After a successful bind the list is fetched again and RESULT_OK is forwarded to
                // whatever opened this screen.
                if (resultCode == RESULT_OK) {
                    bankRequest.requestBankcards();
                    setResult(RESULT_OK);
                    if(account_enter){
                        finish();
                    }

                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onHttpResponse(String urlStr, String json, ApiResult result) {

        switch (urlStr) {

            case "user/info/bankcard":

                if (result.getSucceed() == 1) {
                    // The list is rebuilt from scratch on every successful reply; a failed reply
                    // leaves it unchanged.
                    user_binded_list.clear();
                    if (bankRequest.userBankcards.size() > 0) {
                        // Each user card is paired with each known type, giving one row per pair:
                        // a bound row copied from the card when the types match, otherwise a
                        // placeholder copied from the type. With cards [bank, wechat] and types
                        // [bank, wechat] this yields bound bank, placeholder wechat, placeholder
                        // bank and bound wechat.
                        for (int i = 0; i < bankRequest.userBankcards.size(); i++) {
                            for (int j = 0; j < bankRequest.bankTypes.size(); j++) {
                                TelnoTix_USER_INFO_BANKCARD bankcard = new TelnoTix_USER_INFO_BANKCARD();
                                if (bankRequest.userBankcards.get(i).getBank_type().equals(bankRequest.bankTypes.get(j).getBank_type())) {
                                    bankcard.setBank_name(bankRequest.userBankcards.get(i).getBank_name());
                                    bankcard.setBank_type(bankRequest.userBankcards.get(i).getBank_type());
                                    bankcard.setId(bankRequest.userBankcards.get(i).getId());
                                    bankcard.setBank_card(bankRequest.userBankcards.get(i).getBank_card());
                                    bankcard.setCardholder(bankRequest.userBankcards.get(i).getCardholder());
                                    bankcard.setBank_branch_name(bankRequest.userBankcards.get(i).getBank_branch_name());
                                    bankcard.setBank_en_short(bankRequest.userBankcards.get(i).getBank_en_short());
                                    bankcard.setBank_icon(bankRequest.userBankcards.get(i).getBank_icon());
                                    // The matching type's name is kept as the bound row's
                                    // nickname.
                                    bankcard.setBank_nickname(bankRequest.bankTypes.get(j).getBank_name());
                                    bankcard.setEndbank(true);

                                } else {
                                    bankcard.setBank_name(bankRequest.bankTypes.get(j).getBank_name());
                                    bankcard.setBank_type(bankRequest.bankTypes.get(j).getBank_type());
                                    bankcard.setId(bankRequest.bankTypes.get(j).getId());
                                    bankcard.setBank_card(bankRequest.bankTypes.get(j).getBank_card());
                                    bankcard.setCardholder(bankRequest.bankTypes.get(j).getCardholder());
                                    bankcard.setBank_branch_name(bankRequest.bankTypes.get(j).getBank_branch_name());
                                    bankcard.setBank_en_short(bankRequest.bankTypes.get(j).getBank_en_short());
                                    bankcard.setBank_icon(bankRequest.bankTypes.get(j).getBank_icon());
                                    bankcard.setEndbank(false);
                                }
                                user_binded_list.add(bankcard);
                            }
                        }
                        // These flags record whether bank and wechat each have at least one bound
                        // row, for the pruning pass below.
                        boolean is_bank = false;
                        boolean is_wechat = false;

                        for(int i=0;i<user_binded_list.size();i++){
                            if(user_binded_list.get(i).getBank_type().equals("bank")&&user_binded_list.get(i).isEndbank()){
                                is_bank = true;
                            }
                            if(user_binded_list.get(i).getBank_type().equals("wechat")&&user_binded_list.get(i).isEndbank()){
                                is_wechat = true;
                            }
                        }
                        Logger.log("===Isen_bank=="+user_binded_list.size());
                        // drop unbound placeholder entries of a type that already has a bound card
                        for(int i=0;i<user_binded_list.size();i++){

                            Logger.log("===Isen_bank=="+user_binded_list.get(i).getBank_type()+"="+user_binded_list.get(i).isEndbank());
                            // In the example above both flags are set, so both placeholders are
                            // removed and the list ends as bound bank and bound wechat; rows of
                            // any other type are never removed.
                            if(user_binded_list.get(i).getBank_type().equals("bank")){

                                if( !user_binded_list.get(i).isEndbank()&&is_bank){
                                    String bank_name = user_binded_list.remove(i).getBank_type();
                                    // Stepping back one index makes up for remove shifting later
                                    // rows left, so the next row is not skipped.
                                    i--;
                                }
                            }
                            else if(user_binded_list.get(i).getBank_type().equals("wechat")){
                                if( !user_binded_list.get(i).isEndbank()&&is_wechat){
                                    String bank_name = user_binded_list.remove(i).getBank_type();
                                    i--;
                                }
                            }
                        }
                    } else {
                        // With no bound cards, each type gets one placeholder carrying only its
                        // name and type.
                        for (int i = 0; i < bankRequest.bankTypes.size(); i++) {
                            TelnoTix_USER_INFO_BANKCARD bankcard = new TelnoTix_USER_INFO_BANKCARD();
                            bankcard.setBank_name(bankRequest.bankTypes.get(i).getBank_name());
                            bankcard.setBank_type(bankRequest.bankTypes.get(i).getBank_type());
                            bankcard.setEndbank(false);
                            user_binded_list.add(bankcard);
                        }
                    }
                    Logger.log("===user_binded_list=3=" + user_binded_list.size());
                    bankAdapter.notifyDataSetChanged();
                }

                break;

        }

    }
}
