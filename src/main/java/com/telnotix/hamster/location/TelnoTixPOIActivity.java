/*
 * Builds a place-search page: an optional line showing the "city_name" extra, a keyword box, a
 * search button and a result list. Search sends the trimmed keyword to TencentSearch, bounded to
 * that city, and asks for 20 results per page. A success replaces the rows; a failure empties them
 * and shows the failure message. Picking a row returns that place's coordinates as strings, with
 * its title and address, as the result. The places and titles lists are parallel and must be
 * changed together.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telnotix.hamster.activity.TelnoTixPlainActivity;
import com.telnotix.shop.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;

/**
 * Place search in the city it is handed ("city_name"): a keyword box, the places found, and the
 * chosen place returned to the caller as lat, lng, address_name and address_address.
 */
public class TelnoTixPOIActivity extends TelnoTixPlainActivity {

    /**
     * places.get(i) is the place behind titles.get(i). The click handler reads places by row
     * position, so the two lists must keep the same order.
     */
    private final ArrayList<SearchResultObject.SearchResultData> places = new ArrayList<SearchResultObject.SearchResultData>();
    private final ArrayList<String> titles = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private EditText keywordEdit;
    /**
     * This is null when the extra is absent. No line is shown then, but the value is still passed
     * to the search region.
     */
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.poi_search_title);
        cityName = getIntent().getStringExtra("city_name");
        if (!TextUtils.isEmpty(cityName)) {
            addLine(cityName);
        }
        keywordEdit = new EditText(this);
        keywordEdit.setId(R.id.search_input);
        content.addView(keywordEdit);
        addButton(R.string.search_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty, so search returns without
                // sending a request.
                search(keywordEdit.getText().toString().trim());
            }
        }).setId(R.id.search_button);
        ListView list = new ListView(this);
        list.setId(R.id.page_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultObject.SearchResultData place = places.get(position);
                Intent data = new Intent();
                // The coordinates are joined into strings by concatenation, matching the string
                // extras the location POI page returns.
                data.putExtra("lat", place.location.lat + "");
                data.putExtra("lng", place.location.lng + "");
                data.putExtra("address_name", place.title);
                data.putExtra("address_address", place.address);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
    }

    private void search(String keyword) {
        // On an empty keyword nothing is sent, and the previous results stay listed.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The boundary is the named city, with autoExtend(false) passed to the region.
        SearchParam.Region region = new SearchParam.Region().poi(cityName).autoExtend(false);
        // Only this first page of up to 20 results is requested; nothing here asks for further
        // pages.
        SearchParam param = new SearchParam().keyword(keyword).boundary(region).page_size(20);
        new TencentSearch(this).search(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int code, BaseObject result) {
                places.clear();
                titles.clear();
                // The result is cast to SearchResultObject, whose data array supplies the rows.
                for (SearchResultObject.SearchResultData place : ((SearchResultObject) result).data) {
                    places.add(place);
                    // The title and address are joined by two spaces, for example "Cafe" and "1
                    // Main St" give "Cafe  1 Main St".
                    titles.add(place.title + "  " + place.address);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {
                // Clearing on failure keeps results of an earlier keyword from looking like the
                // answer to this one.
                places.clear();
                titles.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(TelnoTixPOIActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
