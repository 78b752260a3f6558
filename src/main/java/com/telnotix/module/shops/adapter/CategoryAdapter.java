/*
 * Feeds an ExpandableListView from a list of categories, each with an optional child list. Groups
 * and children are drawn by one shared bind routine that differs only in the left indent, so a
 * category looks the same at either level apart from its inset. The list is public and held by
 * reference, so code that changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * A shop's categories (and their children) in the left column of its goods page; the chosen
 * ones are marked.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied: later changes by the caller appear on the next redraw.
     */
    public ArrayList<TelnoTix_CATEGORY> categoryList;
    private final Context context;

    public CategoryAdapter(ArrayList<TelnoTix_CATEGORY> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<TelnoTix_CATEGORY> children = categoryList.get(groupPosition).getChildren();
        // A null child list counts as no children, so the group simply has nothing to expand.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for child positions below getChildrenCount, which is 0 when the child list
        // is null.
        return categoryList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their group, since each is just the child's position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the list changes, so they cannot be declared
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        return bind(categoryList.get(groupPosition), view, parent, 0);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Children pass 16, which bind doubles to 32 px of left padding; groups pass 0 and sit
        // flush.
        return bind(categoryList.get(groupPosition).getChildren().get(childPosition), view, parent, 16);
    }

    private View bind(TelnoTix_CATEGORY category, View view, ViewGroup parent, int indent) {
        // Reuses a recycled row when one is given and inflates only for a fresh one.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_category, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.shop_category_name);
        name.setText(category.getName());
        // The selected state lets the layout's state drawables mark a chosen category, and the
        // text colour below follows the same flag.
        name.setSelected(category.isChoose());
        // Padding is raw pixels, not dp. Setting all four sides on every bind clears any inset
        // left on a recycled row, and it also overrides the layout's own padding.
        name.setPadding(indent * 2, 0, 0, 0);
        name.setTextColor(context.getResources().getColor(category.isChoose() ? R.color.public_theme_color_normal : R.color.my_black));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
