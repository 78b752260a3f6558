/*
 * Lists bonuses for an order of a given goods amount, with the usable ones (request amount at most
 * the goods amount) first and the rest after. The constructor splits the input into two lists, and
 * getItem and getView map one flat position onto them through availableListCount. Each group gets
 * a header label on its first row, a top line, and a long or short bottom divider depending on
 * where the row falls in its group. Unusable rows also state how much more must be spent. Tapping
 * a usable row keeps at most one selected and reports the change to an optional listener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.shop.R;
import com.telnotix.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BonusAdapter extends BaseAdapter {
    /**
     * Bonuses whose request amount is at most the goods amount; these rows come first and are the
     * only selectable ones.
     */
    private ArrayList<TelnoTix_BONUS> availableList = new ArrayList<TelnoTix_BONUS>();
    /**
     * Bonuses whose request amount exceeds the goods amount; they follow the usable ones.
     */
    private ArrayList<TelnoTix_BONUS> unavailableList = new ArrayList<TelnoTix_BONUS>();
    /**
     * Formats the shortfall with two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat(".00");

    /**
     * Total number of bonuses passed in, fixed at construction and returned by getCount.
     */
    private int listCount = 0;
    /**
     * Size of availableList and the split point between the two groups in the flat position space;
     * it stays 0 when no bonus is usable.
     */
    private int availableListCount = 0;
    private OnBonusCheckedListener listener = null;

    private Context context;
    private Resources resouce;
    private float price;
    private String allTitle;
    private String exeTitle;

    /**
     * The goods amount sets the usable cut-off and is kept as price for the shortfall text. The
     * index is a position in availableList to pre-select, with -1 meaning none, and is applied
     * only when at least one bonus is usable.
     */
    public BonusAdapter(Context context, ArrayList<TelnoTix_BONUS> list, float goodsAmount, int index) {
        this.context = context;
        resouce = context.getResources();
        allTitle = resouce.getString(R.string.yuan_unit);
        exeTitle = resouce.getString(R.string.yuan);
        price = goodsAmount;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Request amounts arrive as strings and are parsed each time, so a non-numeric
                // value throws NumberFormatException. For goods of 100, bonuses needing 100 and
                // 150 go to the usable and unusable lists.
                if (Float.valueOf(list.get(i).getRequest_amount()) <= goodsAmount) {
                    availableList.add(list.get(i));
                } else {
                    unavailableList.add(list.get(i));
                }
            }
            listCount = list.size();

            if (availableList.size() > 0) {
                availableListCount = availableList.size();

                if (index > -1) {
                    availableList.get(index).setIschecked(true);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return listCount;
    }

    @Override
    public Object getItem(int position) {
        // Positions below the split address availableList; the rest are shifted down, e.g. with 2
        // usable bonuses position 3 maps to unavailableList index 1.
        if (position < availableListCount) {
            return availableList.get(position);
        } else {
            return unavailableList.get(position - availableListCount);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TelnoTix_BONUS bonus = null;
        if (position < availableListCount) {
            bonus = availableList.get(position);
        } else {
            bonus = unavailableList.get(position - availableListCount);
        }
        View view;
        BonusViewHolder holder;
        // A new row is inflated and its views cached only when nothing is recycled; reused rows
        // have their header, lines, detail text, click handler and background reset below.
        if (convertView == null) {

            view = LayoutInflater.from(context).inflate(
                    R.layout.chooseredpaper_item, null);
            holder = new BonusViewHolder();
            holder.paperName = (TextView) view.findViewById(R.id.paper_name);
            holder.minAmount = (TextView) view.findViewById(R.id.min_amount);
            holder.useTime = (TextView) view.findViewById(R.id.use_time);
            holder.background = (ImageView) view.findViewById(R.id.choose_redpaper_bg);
            holder.typeText = (TextView) view.findViewById(R.id.redpaper_type);
            holder.chooseItem = (LinearLayout) view.findViewById(R.id.choose_item);

            holder.topLongLine = (View) view.findViewById(R.id.top_long_line);
            holder.bottomLongLine = (View) view.findViewById(R.id.buttom_long_line);
            holder.bottomShortLine = (View) view.findViewById(R.id.buttom_short_line);
            holder.amountDetail = (TextView) view.findViewById(R.id.amount_detail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BonusViewHolder) view.getTag();
        }

        holder.paperName.setText("[" + bonus.getFormatted_bonus_amount()
                + "]" + bonus.getBonus_name());
        holder.minAmount.setText("满" + bonus.getFormatted_request_amount() + "使用");
        // Dates are shown in year.month.day form, joined as a start-end range.
        String startTime = TimeUtil.formatDate(bonus.getFormatted_start_date(), "yyyy.MM.dd");
        String endTime = TimeUtil.formatDate(bonus.getFormatted_end_date(), "yyyy.MM.dd");
        holder.useTime.setText(startTime + "-" + endTime);

        // Within a group, the first row shows the header and top line, middle rows only the short
        // bottom line, and the last row the long bottom line. A one-item group shows the header
        // together with both long lines. With 3 usable bonuses, positions 0, 1 and 2 take the
        // first, middle and last styles.
        if (position < availableListCount) {
            if (availableListCount == 1) {
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText("可用红包");
                holder.topLongLine.setVisibility(View.VISIBLE);
                holder.bottomLongLine.setVisibility(View.VISIBLE);
                holder.bottomShortLine.setVisibility(View.GONE);

            } else {

                if (position == 0) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setText("可用红包");
                    holder.topLongLine.setVisibility(View.VISIBLE);
                    holder.bottomLongLine.setVisibility(View.GONE);
                    holder.bottomShortLine.setVisibility(View.VISIBLE);
                } else if (position < availableListCount - 1) {
                    holder.typeText.setVisibility(View.GONE);
                    holder.topLongLine.setVisibility(View.GONE);
                    holder.bottomLongLine.setVisibility(View.GONE);
                    holder.bottomShortLine.setVisibility(View.VISIBLE);
                } else {
                    holder.typeText.setVisibility(View.GONE);
                    holder.topLongLine.setVisibility(View.GONE);
                    holder.bottomLongLine.setVisibility(View.VISIBLE);
                    holder.bottomShortLine.setVisibility(View.GONE);
                }
            }
            // Usable rows never show the shortfall text, so a recycled unusable row must have it
            // hidden here.
            holder.amountDetail.setVisibility(View.GONE);

        } else {
            // The shortfall is the request amount minus the goods amount, placed between the two
            // unit strings, e.g. 150 minus 100.5 formats to "49.50".
            String langText = allTitle + df.format(Float.valueOf(bonus.getRequest_amount()) - price) + exeTitle;
            if (unavailableList.size() > 0) {
                holder.amountDetail.setVisibility(View.VISIBLE);
                holder.amountDetail.setText("(还差" + langText + "才可使用此红包)");
                if (unavailableList.size() == 1) {

                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setText("不可用红包");
                    holder.topLongLine.setVisibility(View.VISIBLE);
                    holder.bottomLongLine.setVisibility(View.VISIBLE);
                    holder.bottomShortLine.setVisibility(View.GONE);

                }else {

                    // The group-relative index is position minus availableListCount; it runs
                    // through the same first, middle and last cases as the usable group.
                    if (position - availableListCount == 0) {
                        holder.typeText.setVisibility(View.VISIBLE);
                        holder.typeText.setText("不可用红包");
                        holder.topLongLine.setVisibility(View.VISIBLE);
                        holder.bottomLongLine.setVisibility(View.GONE);
                        holder.bottomShortLine.setVisibility(View.VISIBLE);
                    } else if (position - availableListCount < unavailableList.size() - 1) {
                        holder.typeText.setVisibility(View.GONE);
                        holder.topLongLine.setVisibility(View.GONE);
                        holder.bottomLongLine.setVisibility(View.GONE);
                        holder.bottomShortLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.typeText.setVisibility(View.GONE);
                        holder.topLongLine.setVisibility(View.GONE);
                        holder.bottomShortLine.setVisibility(View.GONE);
                        holder.bottomLongLine.setVisibility(View.VISIBLE);
                    }
                }


            }
        }

        // The listener is set again on each bind because it captures this row's position. Only
        // usable rows react. Choosing an unchecked bonus clears every other flag so at most one
        // stays checked, and tapping the checked bonus unchecks it. Either way the listener, if
        // one is set, gets the new state.
        holder.chooseItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position < availableListCount) {
                    if (!availableList.get(position).isIschecked()) {
                        for (int i = 0; i < availableListCount; i++) {
                            if (position == i && position < availableListCount) {
                                availableList.get(i).setIschecked(true);
                            } else {
                                availableList.get(i).setIschecked(false);
                            }
                        }
                        if (listener != null) {
                            listener.onBonusChecked(v, position, availableList.get(position), true);
                        }
                    } else {
                        availableList.get(position).setIschecked(false);
                        if (listener != null) {
                            listener.onBonusChecked(v, position, availableList.get(position), false);
                        }
                    }
                }
            }
        });


        // The background is chosen from the checked flag at bind time, so a tap shows only once
        // the row is bound again. Unusable rows pass 0, which clears any background left by a
        // recycled usable row.
        if (position < availableListCount) {
            if (availableList.get(position).isIschecked()) {
                holder.background.setBackgroundResource(R.drawable.comment_checkbox_true);
            } else {
                holder.background.setBackgroundResource(R.drawable.unselected);
            }
        } else {
            holder.background.setBackgroundResource(0);
        }
        return view;
    }

    private class BonusViewHolder {
        private ImageView background;
        private TextView paperName;
        private TextView minAmount;
        private TextView useTime;
        private TextView typeText;
        private LinearLayout chooseItem;
        private TextView amountDetail;

        private View topLongLine;
        private View bottomLongLine;
        private View bottomShortLine;
    }


    /**
     * Callback for selection changes, given the tapped view, flat position, bonus and whether it
     * is now checked.
     */
    public interface OnBonusCheckedListener {

        public void onBonusChecked(View v, int position, TelnoTix_BONUS entity, boolean isChecked);
    }

    /**
     * May be left unset or set to null; taps then still change the checked flags but notify no
     * one.
     */
    public void setListener(OnBonusCheckedListener listener) {
        this.listener = listener;
    }
}
