/*
 * Builds a simple page in code, with no layout file: a bar holding a back button and a title, over
 * a scrolling vertical column. Subclasses call super.onCreate first, since content and titleView
 * exist only after it. They then fill the column through setPageTitle, addLine and addButton, each
 * appending below the last.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * Base of the app's plain pages: a title bar with a back button over a vertical column the page
 * fills with addLine/addButton.
 */
public abstract class TelnoTixPlainActivity extends BaseActivity {

    protected LinearLayout content;
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        // Fixed ids let code look up the back button and title by id.
        back.setId(R.id.top_view_back);
        back.setText(R.string.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        titleView = new TextView(this);
        titleView.setId(R.id.top_view_text);
        bar.addView(titleView);
        root.addView(bar);
        ScrollView scroll = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        // A height of 0 with weight 1 makes the scroll area take all the height left under the
        // bar.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    protected void setPageTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    protected TextView addLine(CharSequence text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
        return line;
    }

    /**
     * Returns the button so the caller can set an id on it, as the subclasses do.
     */
    protected Button addButton(int textRes, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }
}
