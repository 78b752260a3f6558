/*
 * Lists the user's addresses from AddressListLoader and lets the user add one, make one the
 * default, or pick one. onCreate decides whether the screen picks and which address to mark, then
 * requests the list. Each loader reply arrives in onHttpResponse, which redraws the list or, after
 * a new default, requests the list again. The adapter reads the loader's addressList directly.
 * Adding goes through TelnoTixAddAddressActivity for a result, and the list reloads on RESULT_OK.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.config.Constants;
import com.telnotix.hamster.location.TelnoTixAddAddressActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * The user's delivery addresses (address/list): add one, make one the default, and, when opened
 * with flag 1 (from checkout) or for a result, pick one: it goes back as address_id.
 */
public class TelnoTixAddressManageActivity extends Activity implements HttpResponseListener2 {
    /**
     * Request code for the add screen; onActivityResult reloads only for this code with RESULT_OK.
     */
    private static final int REQUEST_ADD = 1;

    private AddressListLoader addressLoader;
    private AddressAdapter adapter;
    private TextView emptyView;
    private boolean picking;
    private String currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_manage);
        // getCallingActivity is non-null only when the screen was started for a result, so either
        // way of opening it makes a row tap return that address.
        picking = getIntent().getIntExtra("flag", 0) == 1 || getCallingActivity() != null;
        // Compared as a string with each address's id; without this extra, no row is marked.
        currentId = getIntent().getStringExtra("address_id");
        addressLoader = new AddressListLoader(this);
        addressLoader.addResponseListener(this);
        emptyView = (TextView) findViewById(R.id.address_empty);
        ListView list = (ListView) findViewById(R.id.address_list);
        adapter = new AddressAdapter();
        list.setAdapter(adapter);

        findViewById(R.id.address_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TelnoTixAddressManageActivity.this, TelnoTixAddAddressActivity.class), REQUEST_ADD);
            }
        });
        refresh();
    }

    private void refresh() {
        // The user id is read from the USER_INFO prefs on each reload.
        addressLoader.requestAddressList(PrefsUtil.getString(this, Constants.USER_INFO, "uid"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // A failed request of any api only shows the server's error text; the list stays as it
        // was.
        if (status.getSucceed() != 1) {
            MessageDialog dialog = new MessageDialog(this, status.getErrorDesc());
            dialog.setGravity(Gravity.CENTER, 0, 0);
            dialog.show();
        } else if ("address/list".equals(api)) {
            adapter.notifyDataSetChanged();
            // The empty hint shows only after a successful load finds no addresses.
            emptyView.setVisibility(addressLoader.addressList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if ("address/setDefault".equals(api)) {
            // Reloads so each row's default flag comes from the server again.
            refresh();
        }
    }

    private void pick(TelnoTix_ADDRESS address) {
        Intent result = new Intent();
        result.putExtra("address_id", String.valueOf(address.getId()));
        setResult(RESULT_OK, result);
        finish();
    }

    static String fullAddress(TelnoTix_ADDRESS address) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getProvince_name(), address.getCity_name(), address.getDistrict_name(), address.getAddress()}) {
            // Skips empty parts and the literal text "null": province "A", city "null", district
            // "" and address "B" give "A B"; trim drops the last space.
            if (!TextUtils.isEmpty(part) && !"null".equals(part)) {
                text.append(part).append(' ');
            }
        }
        return text.toString().trim();
    }

    /**
     * Reads the loader's list directly, so it must be told of each change with
     * notifyDataSetChanged.
     */
    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return addressLoader.addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressLoader.addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row keeps the previous address's text and listeners, so everything below
            // is set again for every row.
            if (view == null) {
                view = LayoutInflater.from(TelnoTixAddressManageActivity.this).inflate(R.layout.item_address, parent, false);
            }
            final TelnoTix_ADDRESS address = addressLoader.addressList.get(position);
            ((TextView) view.findViewById(R.id.address_item_name)).setText(address.getConsignee() + "  " + address.getMobile());
            ((TextView) view.findViewById(R.id.address_item_address)).setText(fullAddress(address));
            TextView defaultView = (TextView) view.findViewById(R.id.address_item_default);
            boolean isDefault = address.getDefault_address() == 1;
            defaultView.setText(isDefault ? R.string.addresses_default : R.string.addresses_set_default);
            // The default's button is disabled, so only other addresses can be made default.
            defaultView.setEnabled(!isDefault);
            defaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressLoader.setDefaultAddress(String.valueOf(address.getId()));
                }
            });
            // INVISIBLE keeps the mark's space, so rows line up whether or not they are picked.
            view.findViewById(R.id.address_item_picked).setVisibility(String.valueOf(address.getId()).equals(currentId) ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside picking mode a row tap does nothing.
                    if (picking) {
                        pick(address);
                    }
                }
            });
            return view;
        }
    }
}
