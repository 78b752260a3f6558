package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.PushMessage;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * 推送消息列表展示适配器
 */
public class PushNotificationAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, so changes made by the caller show up after
     * notifyDataSetChanged.
     */
    private Context context;
    private ArrayList<PushMessage> notifications;
    private LayoutInflater inflater;
    private OnNotificationClickListener clickListener = null;

    public PushNotificationAdapter(Context context, ArrayList<PushMessage> notifications) {
        this.context = context;
        this.notifications = notifications;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable when items are added or removed.
        return position;
    }

    /**
     * Receives the clicked row view and the position the row was bound to.
     */
    public interface OnNotificationClickListener {

        public void onItemClick(View v, int position);
    }

    public void setClickListener(OnNotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Recycled rows reuse the holder stored in the view tag, so every field shown must be set
     * again on each bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        NotificationViewHolder holder;
        if (convertView == null) {
            holder = new NotificationViewHolder();
            view = inflater.inflate(
                    R.layout.push_notifications_list, null);
            holder.typeText = (TextView) view
                    .findViewById(R.id.notifications_type);

            holder.timeText = (TextView) view
                    .findViewById(R.id.notifications_time);
            holder.nameText = (TextView) view
                    .findViewById(R.id.notifications_name);
            holder.idText = (TextView) view
                    .findViewById(R.id.notifications_id);
            holder.linLayout = (LinearLayout) view
                    .findViewById(R.id.notifications_lin);
            holder.readDot = view.findViewById(R.id.notifications_view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PushNotificationAdapter.NotificationViewHolder) view
                    .getTag();
        }
        PushMessage message = notifications.get(position);

        if (message.getType().equals("order_shipped")) {
            holder.typeText.setText("订单发货通知");
        } else if (message.getType().equals("account_change")) {
            holder.typeText.setText("充值到账通知");
        } else if (message.getType().equals("refund_arrived")) {
            holder.typeText.setText("退款到余额成功通知");
        } else if (message.getType().equals("groupbuy_succeed")) {
            holder.typeText.setText("团购活动成功结束通知");
        } else if (message.getType().equals("order_pickupcode")) {
            holder.typeText.setText("获得提货验证码通知");
        } else if (message.getType().equals("order_pickup_succeed")) {
            holder.typeText.setText("提货成功通知");
        }

        // Any status other than "read", including an empty one, shows the unread dot.
        if (message.getReadStatus().equals("read")) {
            holder.readDot.setVisibility(View.GONE);
        } else {
            holder.readDot.setVisibility(View.VISIBLE);
        }

        holder.timeText.setText(message.getTime());
        holder.nameText.setText(message.getTitle());
        holder.idText.setText(message.getDescription());

        // The listener is set again on each bind so a recycled row reports its current position.
        // The null check runs at click time, so a listener set after binding still works.
        holder.linLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PushNotificationAdapter.this.clickListener != null) {
                    PushNotificationAdapter.this.clickListener.onItemClick(v,
                            position);
                }
            }
        });
        return view;
    }

    /**
     * Caches the child views of one row; iconView is not assigned in getView.
     */
    class NotificationViewHolder {
        LinearLayout linLayout;
        ImageView iconView;
        TextView typeText;
        TextView timeText;
        TextView nameText;
        TextView idText;
        View readDot;
    }
}
