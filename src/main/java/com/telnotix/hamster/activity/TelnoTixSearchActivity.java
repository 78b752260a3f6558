/*
 * Search page built on TelnoTixPlainActivity: a keyword box and a search button, where searching
 * opens the goods list with the typed keywords.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnotix.shop.R;

/**
 * The goods search: a keyword box; searching opens the goods list for the keywords.
 */
public class TelnoTixSearchActivity extends TelnoTixPlainActivity {

    private EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.search_title);
        keywordEdit = new EditText(this);
        keywordEdit.setId(R.id.search_input);
        keywordEdit.setHint(R.string.home_search_hint);
        content.addView(keywordEdit);
        addButton(R.string.search_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        }).setId(R.id.search_button);
    }

    /**
     * Trims the input first, so "  shoes " is sent as "shoes"; empty or all-space input opens
     * nothing.
     */
    private void search() {
        String keywords = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        Intent intent = new Intent(this, TelnoTixGoodsListActivity.class);
        intent.putExtra("keywords", keywords);
        startActivity(intent);
    }
}
