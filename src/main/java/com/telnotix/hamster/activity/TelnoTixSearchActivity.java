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
        setPageTitle(R.string.i5_title_search);
        keywordEdit = new EditText(this);
        keywordEdit.setId(R.id.i5_search_input);
        keywordEdit.setHint(R.string.i5_search_hint);
        content.addView(keywordEdit);
        addButton(R.string.i5_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        }).setId(R.id.i5_search_button);
    }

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
