/*
 * Builds the advertisement sections header in code. For each group, setData adds a title TextView
 * and then one horizontal row of equal-width cells, one per advertisement, each with an 80 dp tall
 * image and its text. A tap on a cell passes the advertisement's URL to QrActionHandler. Every
 * call rebuilds all content, and the header is hidden when the group list is empty.
 */
package com.telnotix.hamster.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.Adsense;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.telnotix.util.qrcode.QrActionHandler;

import java.util.ArrayList;

/**
 * The home page's sections: one block per advertisement group, its title then its
 * advertisements side by side. Hidden while there are no groups.
 */
public class HomeSectionView {

    private final Context context;
    private final LinearLayout root;

    public HomeSectionView(Context context) {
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

    public void setData(ArrayList<TelnoTix_ADSENSE_GROUP> groups) {
        // Old blocks are removed so that each call shows only the groups passed in.
        root.removeAllViews();
        for (TelnoTix_ADSENSE_GROUP group : groups) {
            TextView title = new TextView(context);
            title.setText(group.getTitle());
            root.addView(title);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // A group with no advertisements still adds its title and an empty row.
            for (Adsense adsense : group.getAdsense()) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                ImageView image = new ImageView(context);
                HomeViewSupport.displayImage(adsense.getImage(), image);
                // 80 dp in pixels, for example 80 × 2.0 = 160 px. Each image matches its cell's
                // width.
                int height = (int) (80 * context.getResources().getDisplayMetrics().density);
                cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                TextView text = new TextView(context);
                text.setText(adsense.getText());
                cell.addView(text);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QrActionHandler.getInstance().handle(context, adsense.getUrl());
                    }
                });
                // Width 0 with weight 1 gives each advertisement an equal share of the row. For
                // example, 3 advertisements take one third each.
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(row);
        }
        // Visibility depends only on the number of groups, so groups with no advertisements still
        // show the header.
        root.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
