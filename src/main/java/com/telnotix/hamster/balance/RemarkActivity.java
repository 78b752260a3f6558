/*
 * Edits the order note: the edit box starts with the incoming remark, and submit returns whatever
 * the box then holds as the remark extra with RESULT_OK.
 */
package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telnotix.shop.R;

/**
 * The buyer's note to the seller. In and out: remark.
 */
public class RemarkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_remark);
        final EditText remarkEdit = (EditText) findViewById(R.id.remark_edit);
        remarkEdit.setText(getIntent().getStringExtra("remark"));
        // Back closes without setting a result, so the caller gets a cancel and keeps its previous
        // remark.
        findViewById(R.id.remark_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.remark_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // An emptied box returns an empty string, not null.
                result.putExtra("remark", remarkEdit.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
