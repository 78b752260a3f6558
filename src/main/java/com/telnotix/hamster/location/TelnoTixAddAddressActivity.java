/*
 * Collects a new address and sends it with AddressListLoader.addAddress. Both it and RegionManager
 * report back through onHttpResponse. When the application's region list is empty, onCreate asks
 * for region levels 1, 2 and 3, and the wheels are filled after three "shop/region" responses have
 * arrived. Otherwise the wheels are filled at once. submit trims the text fields and reports only
 * the first missing value, checking consignee, then mobile, then address, then region. It sends
 * nothing until all are present. A successful "address/add" response returns RESULT_OK and
 * finishes; a failed one shows the server's error description.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.wheel.ThreeLevelRegionPicker;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.shop.R;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A new delivery address: consignee, mobile, province/city/district on the region wheels, street
 * address, and whether it becomes the default (address/add). Every field is required; an empty
 * one is refused with a message. RESULT_OK once the server has it.
 */
public class TelnoTixAddAddressActivity extends Activity implements HttpResponseListener2 {
    private EditText consigneeEdit;
    private EditText mobileEdit;
    private EditText addressEdit;
    private CheckBox defaultCheck;
    private ThreeLevelRegionPicker regionPicker;
    private RegionManager regionManager;
    private AddressListLoader addressRequest;
    /**
     * Counts "shop/region" responses. The wheels are filled when it reaches 3, one for each level
     * requested in onCreate.
     */
    private int regionLevelsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_address);
        consigneeEdit = (EditText) findViewById(R.id.add_address_consignee);
        mobileEdit = (EditText) findViewById(R.id.add_address_mobile);
        addressEdit = (EditText) findViewById(R.id.add_address_detail);
        defaultCheck = (CheckBox) findViewById(R.id.add_address_default);
        regionPicker = new ThreeLevelRegionPicker(findViewById(R.id.add_address_regions));

        addressRequest = new AddressListLoader(this);
        addressRequest.addResponseListener(this);
        regionManager = new RegionManager(this);
        regionManager.addResponseListener(this);

        findViewById(R.id.add_address_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_address_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Region loading happens only when the shared application list is empty. Otherwise the
        // wheels are filled at once from what is already there.
        if (regions().isEmpty()) {
            regionManager.loadRegions("", 1);
            regionManager.loadRegions("", 2);
            regionManager.loadRegions("", 3);
        } else {
            showRegions();
        }
    }

    /**
     * The region list lives on the application object, so it is shared with other screens rather
     * than owned by this activity.
     */
    private ArrayList<TelnoTix_REGIONS> regions() {
        return ((TelnoTixApplication) getApplication()).regions;
    }

    private void showRegions() {
        ArrayList<TelnoTix_REGIONS> provinces = new ArrayList<>();
        ArrayList<TelnoTix_REGIONS> cities = new ArrayList<>();
        ArrayList<TelnoTix_REGIONS> districts = new ArrayList<>();
        // Splits the regions by level 1 to 3 into provinces, cities and districts. Regions at any
        // other level are left out of the wheels.
        for (TelnoTix_REGIONS region : regions()) {
            if (region.getLevel() == 1) {
                provinces.add(region);
            } else if (region.getLevel() == 2) {
                cities.add(region);
            } else if (region.getLevel() == 3) {
                districts.add(region);
            }
        }
        // The empty strings pass no preselected province, city or district.
        regionPicker.setupRegions(provinces, cities, districts, "", "", "");
    }

    private void submit() {
        String consignee = consigneeEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // Only the first empty field gets a message. For example, with both consignee and mobile
        // empty, only the consignee message is shown.
        int missing = TextUtils.isEmpty(consignee) ? R.string.addresses_need_consignee
                : TextUtils.isEmpty(mobile) ? R.string.addresses_need_mobile
                : TextUtils.isEmpty(address) ? R.string.addresses_need_address : 0;
        String[] regionIds;
        // Any runtime exception from the picker counts as no region chosen, the same as a null
        // result.
        try {
            regionIds = regionPicker.getSelectedIds();
        } catch (RuntimeException e) {
            regionIds = null;
        }
        // The region is checked only after all three text fields are filled, so a missing text
        // field is reported first.
        if (missing == 0 && regionIds == null) {
            missing = R.string.addresses_need_region;
        }
        if (missing != 0) {
            showMessage(getString(missing));
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("consignee", consignee);
            object.put("mobile", mobile);
            // regionIds is non-null here because a null result set `missing` and returned above.
            // Index 0 is the province, 1 the city and 2 the district.
            object.put("province", regionIds[0]);
            object.put("city", regionIds[1]);
            object.put("district", regionIds[2]);
            object.put("address", address);
            // The default flag is sent as 1 or 0.
            object.put("default_address", defaultCheck.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addressRequest.addAddress(object);
    }

    private void showMessage(String message) {
        MessageDialog dialog = new MessageDialog(this, message);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        if ("shop/region".equals(api)) {
            // Any "shop/region" response counts toward the total, whatever its status. The third
            // one fills the wheels from the shared list.
            if (++regionLevelsLoaded == 3) {
                showRegions();
            }
        } else if ("address/add".equals(api)) {
            // A succeed value of 1 means the address was saved; anything else shows the server's
            // error text and keeps the form open.
            if (status.getSucceed() == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                showMessage(status.getErrorDesc());
            }
        }
    }
}
