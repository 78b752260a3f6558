/*
 * Feeds an expandable list from a list of categories, using positions as ids (hence hasStableIds
 * is false). Rows are plain TextViews built in code by newRow. Group rows are indented 16dp and
 * child rows 40dp, each with 12dp padding above and below. A tap on a child starts
 * TelnoTixGoodsListActivity with that child's id as a string extra "category_id". Groups have no
 * click handler of their own, so they keep the list's default expand and collapse behaviour.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;

import java.util.ArrayList;

/**
 * The category tree: one group per top category, its sub-categories as children. A child is a
 * leaf: a tap on it opens the goods list of that category.
 */
public class CategoryAdapter2 extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<TelnoTix_CATEGORY> categories;

    public CategoryAdapter2(Context context, ArrayList<TelnoTix_CATEGORY> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero children, so that group expands to nothing and
        // getChild is not asked for its positions.
        ArrayList<TelnoTix_CATEGORY> children = categories.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a
        // freshly built row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow(16);
        view.setText(categories.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow(40);
        final TelnoTix_CATEGORY child = categories.get(groupPosition).getChildren().get(childPosition);
        view.setText(child.getName());
        // The listener is set again on every bind, so a recycled row opens the category it now
        // shows, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
                // Appending "" sends the id as a String extra, which is how the goods list reads
                // "category_id".
                intent.putExtra("category_id", child.getId() + "");
                context.startActivity(intent);
            }
        });
        return view;
    }

    private TextView newRow(int leftPaddingDp) {
        TextView view = new TextView(context);
        // Padding is given in dp and turned into pixels here. Example: at density 2.0, a child row
        // gets 80 px on the left and 24 px above and below. Right padding is 0.
        float density = context.getResources().getDisplayMetrics().density;
        view.setPadding((int) (leftPaddingDp * density), (int) (12 * density), 0, (int) (12 * density));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
