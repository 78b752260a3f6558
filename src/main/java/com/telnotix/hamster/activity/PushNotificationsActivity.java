/*
 * Shows the user's push notifications and routes a tapped item to the screen its open URL names.
 * initTopView creates the NotificationService and registers this activity as its listener, so
 * onCreate must call it before loadNotifications and before the adapter is given the service's
 * notifications list. Every request result comes back through onHttpResponse, keyed by url, which
 * stops the pull indicators, switches load-more on or off and redraws the list. A tap sets
 * needRefresh and marks unread items as read, so returning to this screen reloads the list.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.NotificationService;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.PushNotificationAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.qrcode.QrActionHandler;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 推送消息列表
 */

public class PushNotificationsActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    @BindView(R.id.notifications_topview)
    TelnoTixTopView notifications_topview;
    @BindView(R.id.notifications_list)
    TelnoTixXListView notifications_list;
    /**
     * Created in initTopView, not declared here, so nothing may use it before initTopView runs.
     */
    private NotificationService notificationService;
    private PushNotificationAdapter adapter;
    /**
     * Set on any item tap and never reset, so after the first tap every onResume reloads the list.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push_notifications);
        ButterKnife.bind(this);
        initTopView();
        notificationService.loadNotifications();

        // The adapter is handed the service's notifications list, and onHttpResponse calls
        // notifyDataSetChanged after each successful load so the rows follow that list.
        adapter = new PushNotificationAdapter(this, notificationService.notifications);
        notifications_list.setAdapter(adapter);
        // Load-more starts off; onHttpResponse turns it on only when the server reports more
        // pages.
        notifications_list.setPullLoadEnable(false);
        notifications_list.setPullRefreshEnable(true);
        notifications_list.setRefreshTime();
        notifications_list.setXListViewListener(this, 1);
        adapter.setClickListener(new PushNotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                needRefresh = true;
                // Routes on the item's open URL: an order-detail prefix opens OrderDetailActivity
                // with the order id, a user-account-record prefix opens the recharge history, the
                // exact refund-detail URL does nothing here, and any other URL goes to
                // QrActionHandler.
                if (notificationService.notifications.get(position).getOpenUrl().startsWith("ecjiaopen://app?open_type=order_detail")) {
                    Intent intent = new Intent(PushNotificationsActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", notificationService.notifications.get(position).getData().getOrderId());
                    intent.putExtra("pay_code", "");
                    intent.putExtra("flag", "");

                    // Request code 1 is the one onActivityResult checks before reloading.
                    startActivityForResult(intent, 1);
                } else if (notificationService.notifications.get(position).getOpenUrl().startsWith("ecjiaopen://app?open_type=user_account_record")) {
                    Intent intent = new Intent(PushNotificationsActivity.this, TelnoTixRechargeHistoryActivity.class);

                    startActivityForResult(intent, 1);

                } else if (notificationService.notifications.get(position).getOpenUrl().equals("ecjiaopen://app?open_type=refund_detail")) {

                } else {

                    QrActionHandler.getInstance().handle(PushNotificationsActivity.this, notificationService.notifications.get(position).getOpenUrl());
                }

                // Only items not already marked "read" trigger a markAsRead request; its reply
                // reaches onHttpResponse under user/notification/read.
                if (!notificationService.notifications.get(position).getReadStatus().equals("read")) {
                    notificationService.markAsRead(notificationService.notifications.get(position).getId());

                }

            }
        });

    }

    public void initTopView() {
        notifications_topview.setTitleText(R.string.push_title);
        notifications_topview.setLeftType(1);
        notifications_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Creating the service here is why initTopView has to run before anything else touches
        // notificationService.
        notificationService = new NotificationService(PushNotificationsActivity.this);
        notificationService.addResponseListener(this);
    }

    @Override
    public void onHttpResponse(String url, String urlPath, ApiResult json) {

        if (url == "user/notifications") {
            if (json.getSucceed() == 1) {
                notifications_list.stopRefresh();
                notifications_list.setRefreshTime();

                // A getMore of 0 means no further page, so pull-to-load is hidden; any other value
                // enables it.
                if (notificationService.paginated.getMore() == 0) {
                    notifications_list.setPullLoadEnable(false);
                } else {
                    notifications_list.setPullLoadEnable(true);
                }
                Logger.log("===pushModer==" + notificationService.notifications.size());

                adapter.notifyDataSetChanged();

            } else {

                // On failure both indicators are stopped and the server's error description is
                // shown in a dialog.
                notifications_list.stopRefresh();
                notifications_list.stopLoadMore();
                new MessageDialog(PushNotificationsActivity.this, json.getErrorDesc()).show();
            }
        } else if (url == "user/notification/read") {

            if (json.getSucceed() == 1) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tap may have changed read status, so the list is fetched again on return.
        if (needRefresh) {
            notificationService.loadNotifications();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android passes null data when the opened screen finished without result data, so such
        // returns do not reload here.
        if (requestCode == 1 && data != null) {
            notificationService.loadNotifications();
        }
    }

    @Override
    public void onRefresh(int id) {
        // Both pull gestures go straight to the service; results arrive in onHttpResponse.
        notificationService.loadNotifications();
    }

    @Override
    public void onLoadMore(int id) {
        notificationService.loadMore();
    }
}
