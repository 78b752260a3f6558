/*
 * Binds the home page's category list: each row is built in code as a horizontal LinearLayout
 * holding a square image and a name, and is reused through convertView. getView fills a row from
 * the category at that position and sets a click listener that opens TelnoTixGoodsListActivity
 * with that category's id. The adapter keeps the caller's list itself, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.telnotix.hamster.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.model.TelnoTix_HOME_CATEGORY;

import java.util.ArrayList;

/**
 * The home page's categories: one row per category (picture and name); a tap opens the goods
 * list of that category.
 */
public class TelnoTixCategoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, not copied, so getCount and getView always read the caller's current
     * contents.
     */
    private final ArrayList<TelnoTix_HOME_CATEGORY> categories;

    public TelnoTixCategoryAdapter(Context context, ArrayList<TelnoTix_HOME_CATEGORY> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A recycled row was built by this same branch, so later code can rely on child 0 being
        // the ImageView and child 1 the TextView.
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Converts 48 dp to pixels, for example 48 × 2.0 density = 96 px square.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(context));
        } else {
            row = (LinearLayout) convertView;
        }
        final TelnoTix_HOME_CATEGORY category = categories.get(position);
        ImageView image = (ImageView) row.getChildAt(0);
        if (category.getImage() != null && category.getImage().length() > 0 && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(category.getImage(), image);
        } else {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(image);
            }
            image.setImageDrawable(null);
        }
        ((TextView) row.getChildAt(1)).setText(category.getName());
        // The listener is replaced on every bind, so a reused row opens the category it shows now.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
                intent.putExtra("category_id", category.getId());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
