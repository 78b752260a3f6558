/*
 * Builds the home menu header in code: setData discards the old cells and lays out the given menu
 * entries in horizontal rows of PER_ROW. Each cell holds a 40 dp icon loaded through
 * HomeViewSupport and its text, and a tap sends the entry's URL to QrActionHandler. The header is
 * hidden whenever the list is empty.
 */
package com.telnotix.hamster.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.util.qrcode.QrActionHandler;

import java.util.ArrayList;

/**
 * The home page's menu: the shop's mobile menu entries (icon and text), four to a row. Hidden
 * while the menu is empty.
 */
public class HomeRecommendView {

    /**
     * Cells per row. The index test in setData starts a new row whenever i is a multiple of this.
     */
    private static final int PER_ROW = 4;

    private final Context context;
    private final LinearLayout root;

    public HomeRecommendView(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        root.setVisibility(View.GONE);
    }

    public void attachTo(TelnoTixXListView listView) {
        listView.addHeaderView(root);
    }

    public void setData(ArrayList<BannerItem> menus) {
        // Clearing first means repeated setData calls replace the menu rather than add to it.
        root.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < menus.size(); i++) {
            // True at i = 0, so `row` is always set before the first cell is added. For example, 6
            // entries start rows at i = 0 and i = 4, giving rows of 4 and 2.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row);
            }
            BannerItem menu = menus.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            HomeViewSupport.displayImage(menu.getImage(), icon);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setText(menu.getText());
            cell.addView(text);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QrActionHandler.getInstance().handle(context, menu.getUrl());
                }
            });
            // Zero width with weight 1 splits the row equally among its own cells. A last row with
            // 2 entries therefore gives each cell half the row, not a quarter.
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // An empty list leaves no children and hides the header; otherwise it becomes visible.
        root.setVisibility(menus.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
