/*
 * Lists a product's specification groups, one row per GoodsAttr, each showing the group name and
 * that group's values laid out three to a row as tappable cells. Selection state lives in the
 * shared SpecSelection singleton: the constructor and every cell bind read it, and the click
 * listeners write it. groupTotals keeps one price subtotal per group in step with those
 * selections. After the constructor and after every tap, calculateTotal sums the subtotals into
 * totalPrice, which is sent to the supplied Handler as a Message object. After a tap the list is
 * also redrawn so each cell picks up its new selection styling.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.AttrValue;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格Adapter
 *
 */
public class SpecificationAdapter extends BaseAdapter {
    /**
     * Used to inflate the row layouts; click handlers also cast it to ContextWrapper to reach the
     * base context's resources, so it must be a ContextWrapper such as an Activity.
     */
    private Context context;
    private ArrayList<GoodsAttr> specGroups;

    /**
     * Taken from context once, for the single/double choice suffix strings in getView.
     */
    private Resources resources;
    /**
     * Sum of groupTotals, recomputed only by calculateTotal; every caller reads it right after
     * that call.
     */
    float totalPrice = 0;

    /**
     * One subtotal per group, indexed like specGroups and the adapter position. Values whose
     * parentAttrCode equals PriceUtil.toInt("2") add to or subtract from their slot; values with
     * PriceUtil.toInt("1") overwrite it; any other code leaves it untouched.
     */
    float[] groupTotals;

    /**
     * Seeds groupTotals from selections already held in SpecSelection, then posts the starting
     * total so the handler has a price before any tap; handler must be non-null because it is used
     * here.
     */
    public SpecificationAdapter(Context context,
            ArrayList<GoodsAttr> specGroups, Handler handler) {
        this.context = context;
        resources = context.getResources();
        this.specGroups = specGroups;
        this.handler = handler;
        groupTotals = new float[specGroups.size()];
        for (int i = 0; i < specGroups.size(); i++) {
            for (int j = 0; j < specGroups.get(i).getValues().size(); j++) {
                // Example: a group with selected code-2 values priced 3.5 and 2 ends at 5.5; for
                // code-1 values the last selected one in list order wins, so selected 10 then 12
                // leaves 12.
                if(PriceUtil.toInt("2") == specGroups.get(i).getValues().get(j).getParentAttrCode()){
                    if (SpecSelection.getInstance().isSelected(
                            specGroups.get(i).getValues().get(j).getId())) {
                        groupTotals[i] += PriceUtil.toFloat(specGroups.get(i).getValues().get(j).getPrice());
                    }
                }else if(PriceUtil.toInt("1") == specGroups.get(i).getValues().get(j).getParentAttrCode()) {
                    if (SpecSelection.getInstance().isSelected(
                            specGroups.get(i).getValues().get(j).getId())) {
                        groupTotals[i] = PriceUtil.toFloat(specGroups.get(i).getValues().get(j).getPrice());
                    }
                }
            }

        }
        // Only obj is set, holding totalPrice autoboxed to a Float; what stays 0, so the receiver
        // must read obj.
        Message msg = new Message();
        // Must run before totalPrice is read, or the message carries the previous sum, or 0 on
        // first use.
        calculateTotal();
        msg.obj  = totalPrice;
        handler.sendMessage(msg);
    }

    /**
     * Receives the recomputed total as a Float in msg.obj, once from the constructor and once per
     * tap.
     */
    public Handler handler;

    @Override
    public int getCount() {
        return specGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return specGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since groups carry no id used here.
        return position;
    }

    /**
     * 首先判断缓存可用与否，如果为空;则新创建布局，及相关的控件，初始化;如果不为空，则不用重新加载布局和设置ViewHolder
     *
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.specification_cell, null);

            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.specification_name);
            viewHolder.valuesLayout = (LinearLayout) convertView
                    .findViewById(R.id.specification_value);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // attrType "1" gets the single_choice suffix; any other value, null included, gets
        // double_choice.
        if("1".equals(specGroups.get(position).getAttrType())){
            viewHolder.nameView.setText(specGroups.get(position).getName()+this.resources.getString(R.string.single_choice));
        }else{
            viewHolder.nameView.setText(specGroups.get(position).getName()+this.resources.getString(R.string.double_choice));
        }

        // Always rebuilt, because a recycled row may hold another group's value cells.
        fillValueCells(position, viewHolder);
        return convertView;
    }

    /**
     * view holder中有两个控件，TextView:nameView , LinearLayout:valuesLayout
     * valuesLayout中放规格值的各行
     *
     */
    private class ViewHolder {
        private TextView nameView;
        private LinearLayout valuesLayout;
    }

    /**
     * 按每行三个规格值填充holder中的valuesLayout
     *
     */
    void fillValueCells(final int position, ViewHolder viewHolder) {

        // Required because a recycled convertView still holds the previous group's value rows,
        // which would otherwise be appended to.
        viewHolder.valuesLayout.removeAllViews();
        final List<AttrValue> list = specGroups.get(position).getValues();

        // An empty group adds no rows, leaving only the name visible.
        if (specGroups.get(position).getValues().size() > 0) {
            // Steps by three, inflating one row per pass for list[i], list[i+1] and list[i+2].
            // With 7 values passes run at i = 0, 3 and 6, and the last row shows one cell with the
            // other two INVISIBLE, which keeps their space in the row unlike GONE.
            for (int i = 0; i < list.size(); i += 3) {

                LinearLayout linearLayout = (LinearLayout) LayoutInflater
                        .from(context).inflate(R.layout.specification_value_cell,
                                null);
                // Captured final for the first cell's click listener; it is the same element as
                // value1 below.
                final AttrValue value = list.get(i);
                final TextView textView = (TextView) linearLayout
                        .findViewById(R.id.specification_value_text_one);

                final TextView textView2 = (TextView) linearLayout
                        .findViewById(R.id.specification_value_text_two);

                final TextView textView3 = (TextView) linearLayout
                        .findViewById(R.id.specification_value_text_three);




                if (list.size() > i) {
                    AttrValue value1 = list.get(i);
                    if(0 == PriceUtil.toFloat(value1.getPrice())){
                        textView.setText(value1.getLabel());
                    }else{
                        textView.setText(value1.getLabel());
                    }
                    // Rows are freshly inflated on each bind, so unselected cells keep the
                    // layout's text colour and only need their background set.
                    if (SpecSelection.getInstance().isSelected(value1.getId())) {
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.shape_specification_selected);
                    } else {
                        textView.setBackgroundResource(R.drawable.shape_specification_unselected);
                    }

                    if (list.size() > i + 1) {
                        textView2.setVisibility(View.VISIBLE);
                        AttrValue value2 = list.get(i + 1);
                        if(0 == PriceUtil.toFloat(value2.getPrice())){
                            textView2.setText(value2.getLabel());
                        }else{
                            textView2.setText(value2.getLabel());
                        }

                        if (SpecSelection.getInstance().isSelected(value2.getId())) {
                            textView2.setTextColor(Color.WHITE);
                            textView2.setBackgroundResource(R.drawable.shape_specification_selected);
                        } else {
                            textView2.setBackgroundResource(R.drawable.shape_specification_unselected);
                        }
                    } else {
                        textView2.setVisibility(View.INVISIBLE);
                    }

                    if (list.size() > i + 2) {
                        textView3.setVisibility(View.VISIBLE);
                        AttrValue value3 = list.get(i + 2);
                        if(0 == PriceUtil.toFloat(value3.getPrice())){
                            textView3.setText(value3.getLabel());
                        }else{
                            textView3.setText(value3.getLabel());
                        }

                        if (SpecSelection.getInstance().isSelected(value3.getId())) {
                            textView3.setTextColor(Color.WHITE);
                            textView3.setBackgroundResource(R.drawable.shape_specification_selected);
                        } else {
                            textView3.setBackgroundResource(R.drawable.shape_specification_unselected);
                        }
                    } else {
                        textView3.setVisibility(View.INVISIBLE);
                    }
                }
                    // Tap handling depends on parentAttrCode. Code-2 values toggle: a selected one
                    // is removed and its price subtracted, an unselected one is added and its
                    // price added. Code-1 values only select: the price overwrites the group
                    // subtotal, and tapping one already selected only resets its background
                    // without touching SpecSelection or groupTotals.
                    textView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(PriceUtil.toInt("2") == value.getParentAttrCode()){
                                if (SpecSelection.getInstance().isSelected(
                                        value.getId())) {

                                    // Restores the unselected text colour from the spec_text_color
                                    // state list; the cast throws ClassCastException if context is
                                    // not a ContextWrapper.
                                    ColorStateList colorStateList = ((android.content.ContextWrapper)context).getBaseContext().getResources().getColorStateList(R.color.spec_text_color);
                                    SpecSelection.getInstance().removeSelected(
                                            value.getId());
                                    textView.setTextColor(colorStateList);
                                    textView.setBackgroundResource(R.drawable.shape_specification_unselected);
                                    // Example: a slot at 5.5 drops to 3.5 when a value priced 2 is
                                    // deselected.
                                    groupTotals[position] -= PriceUtil.toFloat(value.getPrice());
                                } else {
                                    textView.setTextColor(Color.WHITE);
                                    textView.setBackgroundResource(R.drawable.shape_specification_selected);
                                    SpecSelection.getInstance().addSelected(
                                            value);
                                    groupTotals[position] += PriceUtil.toFloat(value.getPrice());
                                }
                            }
                            if(PriceUtil.toInt("1") == value.getParentAttrCode()){
                                if (SpecSelection.getInstance().isSelected(
                                        value.getId())) {


                                    textView.setBackgroundResource(R.drawable.shape_specification_unselected);

                                } else {
                                    textView.setTextColor(Color.WHITE);
                                    textView.setBackgroundResource(R.drawable.shape_specification_selected);
                                    SpecSelection.getInstance().addSelected(
                                            value);

                                    // Replaces rather than adds: a slot holding 10 becomes 12 when
                                    // a value priced 12 is chosen.
                                    groupTotals[position] = PriceUtil.toFloat(value.getPrice());
                                }
                            }

                            // Same order as the constructor: recompute, post the total, then
                            // redraw.
                            Message msg = new Message();
                            calculateTotal();
                            msg.obj  = totalPrice;
                            handler.sendMessage(msg);
                            // Triggers getView for every row, so fillValueCells rebuilds all cells
                            // from SpecSelection and other rows reflect this change.
                            notifyDataSetChanged();
                        }
                    });


                // The second and third cells get listeners only when their value exists; the
                // listener bodies mirror the first cell's, using list[i + 1] and list[i + 2].
                if (i + 1 < list.size()) {
                    final AttrValue value1 = list.get(i + 1);
                    textView2.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if(PriceUtil.toInt("2") == value1.getParentAttrCode()){
                                if (SpecSelection.getInstance().isSelected(
                                        value1.getId())) {

                                    ColorStateList colorStateList = ((android.content.ContextWrapper)context).getBaseContext().getResources().getColorStateList(R.color.spec_text_color);
                                    SpecSelection.getInstance().removeSelected(
                                            value1.getId());
                                    textView2.setTextColor(colorStateList);
                                    textView2.setBackgroundResource(R.drawable.shape_specification_unselected);
                                    groupTotals[position] -= PriceUtil.toFloat(value1.getPrice());
                                } else {
                                    textView2.setTextColor(Color.WHITE);
                                    textView2.setBackgroundResource(R.drawable.shape_specification_selected);
                                    SpecSelection.getInstance().addSelected(
                                            value1);
                                    groupTotals[position] += PriceUtil.toFloat(value1.getPrice());
                                }
                            }
                            if(PriceUtil.toInt("1") == value1.getParentAttrCode()){
                                if (SpecSelection.getInstance().isSelected(
                                        value1.getId())) {


                                    textView2.setBackgroundResource(R.drawable.shape_specification_unselected);

                                } else {
                                    textView2.setTextColor(Color.WHITE);
                                    textView2.setBackgroundResource(R.drawable.shape_specification_selected);
                                    SpecSelection.getInstance().addSelected(
                                            value1);
                                    groupTotals[position] = PriceUtil.toFloat(value1.getPrice());
                                }
                            }
                            Message msg = new Message();
                            calculateTotal();
                            msg.obj  = totalPrice;
                            handler.sendMessage(msg);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    textView2.setVisibility(View.INVISIBLE);
                }
                if (i + 2 < list.size()) {
                    final AttrValue value1 = list.get(i + 2);
                    textView3.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if(PriceUtil.toInt("2") == value1.getParentAttrCode()){
                                if (SpecSelection.getInstance().isSelected(
                                        value1.getId())) {
                                    ColorStateList colorStateList = ((android.content.ContextWrapper)context).getBaseContext().getResources().getColorStateList(R.color.spec_text_color);
                                    SpecSelection.getInstance().removeSelected(
                                            value1.getId());
                                    textView3.setTextColor(colorStateList);
                                    textView3.setBackgroundResource(R.drawable.shape_specification_unselected);
                                    groupTotals[position] -= PriceUtil.toFloat(value1.getPrice());
                                } else {
                                    textView3.setTextColor(Color.WHITE);
                                    textView3.setBackgroundResource(R.drawable.shape_specification_selected);
                                    SpecSelection.getInstance().addSelected(
                                            value1);
                                    groupTotals[position] += PriceUtil.toFloat(value1.getPrice());
                                }
                            }
                            if(PriceUtil.toInt("1") == value1.getParentAttrCode()){
                                if (SpecSelection.getInstance().isSelected(
                                        value1.getId())) {

                                    textView3.setBackgroundResource(R.drawable.shape_specification_unselected);

                                } else {
                                    textView3.setTextColor(Color.WHITE);
                                    textView3.setBackgroundResource(R.drawable.shape_specification_selected);
                                    SpecSelection.getInstance().addSelected(
                                            value1);
                                    groupTotals[position] = PriceUtil.toFloat(value1.getPrice());
                                }
                            }
                            Message msg = new Message();
                            calculateTotal();
                            msg.obj  = totalPrice;
                            handler.sendMessage(msg);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    textView3.setVisibility(View.INVISIBLE);
                }
                viewHolder.valuesLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Rebuilds the sum from scratch on each call, e.g. {5.5, 12} gives 17.5; with no groups it is
     * 0.
     */
    public void calculateTotal(){
        totalPrice = 0;
        for(int i=0;i<groupTotals.length;i++){
            totalPrice += groupTotals[i];
        }
    }

}
