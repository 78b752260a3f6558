/*
 * Shows the history of scanned codes stored by SweepRecordDbHelper as a pull-to-refresh list paged
 * eight at a time, and acts on a tapped record. onCreate creates the two request objects and
 * registers this activity for their replies. initView then creates messageHandler, loads every
 * stored record into allItems and queues the first page. Every list update goes through a message
 * with arg1 set to 1, whose handler copies the slice for pageIndex from allItems into pageItems,
 * the list the adapter shows. Tapping a record opens a web page, hands the content to
 * QrActionHandler, or requests goods or merchant data, whose reply in onHttpResponse saves the
 * seller to preferences and closes the screen.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telnotix.component.cart.GoodsDescPresenter;
import com.telnotix.component.cart.HomeRequest;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.SweepRecordAdapter;
import com.telnotix.hamster.adapter.SweepRecordDbHelper;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.SweepRecord;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.qrcode.QrActionHandler;
import com.telnotix.util.qrcode.QrContentParser;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class TelnoTixSweepRecordActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {


    private TelnoTixXListView recordList;
    private TelnoTixMyEmptyView emptyView;


    private SweepRecordDbHelper recordDbHelper;

    private HomeRequest merchantRequest;
    private GoodsDescPresenter goodsRequest;

    /**
     * pageItems is the list the adapter displays and grows by one page per load-more; allItems
     * holds every record read from the database and is the source each page is copied from.
     */
    private ArrayList<SweepRecord> pageItems = new ArrayList<SweepRecord>();
    private ArrayList<SweepRecord> allItems = new ArrayList<SweepRecord>();

    /**
     * Zero-based page counter: onRefresh resets it to 0 and onLoadMore increments it before the
     * handler copies indices pageIndex*pageSize up to pageIndex*pageSize+pageSize-1.
     */
    private int pageIndex = 0;
    private int pageSize = 8;
    private SweepRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sweep_record);

        setStatusBarColor(R.color.public_theme_color_normal);
        // Both request objects report to onHttpResponse, which tells their replies apart by the
        // URL key.
        merchantRequest = new HomeRequest(this);
        merchantRequest.addResponseListener(this);
        goodsRequest = new GoodsDescPresenter(this);
        goodsRequest.addResponseListener(this);
        initView();
    }


    private void initView() {
        initTopView();
        // Created before loadPage runs at the end of initView, since loadPage posts to it;
        // messages whose arg1 is not 1 are ignored.
        messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The refresh and load-more indicators are stopped here whether or not any rows
                // get added.
                if (msg.arg1 == 1) {
                    recordList.stopRefresh();
                    recordList.stopLoadMore();
                    recordList.setRefreshTime();
                    // A refresh restarts at page 0, so the rows already shown are dropped;
                    // load-more keeps them and appends.
                    if (pageIndex == 0) {
                        pageItems.clear();
                    }

                    // With pageSize 8 and pageIndex 2 the loop copies indices 16 to 23, stopping
                    // early once allItems runs out.
                    int startPage = pageIndex * pageSize;
                    int endPage = pageIndex * pageSize + pageSize;
                    for (int i = startPage; i < endPage && allItems.size() > i; i++) {
                        pageItems.add(allItems.get(i));
                    }

                    // Load-more stays on while rows remain unshown: with 20 records, pageItems
                    // holds 16 after pages 0 and 1, so it stays on; after page 2 it holds all 20
                    // and is turned off.
                    if (allItems.size() > pageItems.size()) {
                        recordList.setPullLoadEnable(true);
                    } else {
                        recordList.setPullLoadEnable(false);
                    }

                    // The adapter is built on the first update and wraps pageItems itself, so
                    // later updates only need to notify it.
                    if (recordAdapter == null) {
                        recordAdapter = new SweepRecordAdapter(TelnoTixSweepRecordActivity.this, pageItems, (int) getResources().getDimension(R.dimen.sweep_right_width));
                        recordAdapter.setRecordListener(new SweepRecordAdapter.SweepRecordAdapterListener() {
                            @Override
                            public void onRecordDeleted() {
                                // Only the change to an empty page is handled; the clear button is
                                // hidden together with the list.
                                if(pageItems.size() == 0){
                                    recordList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    topView.getRightTextView().setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onRecordClick(String url) {


                                // Contents naming goods_detail or merchant are parsed into
                                // name/value pairs: the first pair's value is the action and the
                                // second pair's value is the id sent to the server.
                                if((url.contains("") && url.contains("goods_detail")) || (url.contains("") && url.contains("merchant"))){
                                    String content = url.substring(url.indexOf(""), url.length()).replace("", "");
                                    try {
                                        ArrayList<String[]> searchResultArrayList = QrContentParser.parse(content);

                                        if (searchResultArrayList != null && searchResultArrayList.size() > 0) {
                                            String action = searchResultArrayList.get(0)[1];

                                            // Without an action the untrimmed url, not the parsed
                                            // content, goes to QrActionHandler.
                                            if (TextUtils.isEmpty(action)) {
                                                QrActionHandler.getInstance().handle(TelnoTixSweepRecordActivity.this,url);
                                                return;
                                            }
                                            switch (action) {
                                                case "goods_detail":
                                                    // Without a second pair there is no id, so nothing
                                                    // is requested.
                                                    if (searchResultArrayList.size() > 1)
                                                        goodsRequest.loadGoodsDetail(searchResultArrayList.get(1)[1], "", "", false, "");
                                                    break;
                                                case "merchant":
                                                    if (searchResultArrayList.size() > 1)
                                                        merchantRequest.loadConfig(searchResultArrayList.get(1)[1]);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                    } catch (Exception e) {
                                        // A parsing failure is only logged, and the tap then has
                                        // no effect.
                                        e.printStackTrace();
                                    }
                                }else if(url.contains("")){
                                    url = url.substring(url.indexOf(""), url.length()).replace("", "");
                                    QrActionHandler.getInstance().handle(TelnoTixSweepRecordActivity.this,url);
                                }else{
                                    // Any other record is opened as a web address in
                                    // TelnoTixWebViewActivity under the url extra.
                                    Intent intent = new Intent(TelnoTixSweepRecordActivity.this, TelnoTixWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                }

                            }
                        });

                        recordList.setAdapter(recordAdapter);
                    } else {
                        recordAdapter.notifyDataSetChanged();
                    }
                }
            }
        };


        // Refresh is allowed from the start, but load-more stays off until loadRecords or the
        // handler finds more rows than are shown.
        recordList = (TelnoTixXListView) findViewById(R.id.sweep_record_list);
        // The id 1 comes back as the id argument of onRefresh and onLoadMore, which ignore it.
        recordList.setXListViewListener(this, 1);
        recordList.setRefreshTime();
        recordList.setPullLoadEnable(false);
        recordList.setPullRefreshEnable(true);

        emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager);
        emptyView.setAttentionImage(R.drawable.icon_normal_null);
        emptyView.setSeggestTextVisibility(View.GONE);
        emptyView.setAttentionText("暂时还没有记录，赶快去扫描吧！");

        // Records are read synchronously, before the first page is queued.
        recordDbHelper = SweepRecordDbHelper.getInstance(this);
        loadRecords();
        // loadPage appends page 0 itself, but the handler then sees pageIndex 0, clears pageItems
        // and copies the same slice again, so the first page appears once.
        loadPage(0);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.sweeprecord_topview);
        topView.setBackgroundResource(R.color.public_theme_color_normal);
        topView.setTitleText("");
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topView.setRightType(11);
        // After confirmation the right-hand text clears all records; it is hidden whenever the
        // list becomes empty.
        topView.setRightText(R.string.top_clean, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearConfirm();
            }
        });

    }

    /**
     * Columns 1, 2 and 3 of each row become the record's content, title and time, in the order the
     * helper's query returns them.
     */
    private void loadRecords() {
        Cursor cursor = recordDbHelper.queryRecords();
        while (cursor.moveToNext()) {
            SweepRecord record = new SweepRecord();
            record.setContent(cursor.getString(1));
            record.setTitle(cursor.getString(2));
            record.setTime(cursor.getString(3));
            allItems.add(record);
        }

        // The helper's database is closed right after reading; onPause closes it again.
        recordDbHelper.db.close();
        // With no records, the empty view is shown instead of the list and the clear button is
        // hidden.
        if (allItems.size() > 0) {
            recordList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (allItems.size() > 0) {
                recordList.setPullLoadEnable(true);
                recordList.setRefreshTime();
            } else {
                recordList.setPullLoadEnable(false);
            }
        } else {
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            topView.getRightTextView().setVisibility(View.GONE);
        }


    }

    /**
     * The parameter shadows the pageIndex field; the slice is computed the same way as in the
     * handler.
     */
    private void loadPage(int pageIndex) {
        int startPage = pageSize * pageIndex;
        int endPage = pageSize * pageIndex + pageSize;
        for (int i = startPage; i < endPage && allItems.size() > i; i++) {
            pageItems.add(allItems.get(i));
        }

        // The update is posted rather than run inline, so the adapter is set up only after
        // initView has returned.
        Message msg = new Message();
        msg.arg1 = 1;
        messageHandler.sendMessage(msg);
    }

    /**
     * Used by refresh and load-more: the handler runs one second later and only then stops the
     * list's indicators.
     */
    private void sendDelayedUpdate() {
        Message msg = new Message();
        msg.arg1 = 1;
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    ConfirmDialog clearDialog;
    public Handler messageHandler;

    private void showClearConfirm() {
        clearDialog = new ConfirmDialog(TelnoTixSweepRecordActivity.this, "", "");
        clearDialog.setStyle(2);
        clearDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both lists and the stored rows are emptied together, so a later refresh cannot
                // bring old records back.
                pageItems.clear();
                allItems.clear();
                recordDbHelper.clearRecords();
                recordAdapter.notifyDataSetChanged();

                recordList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                topView.getRightTextView().setVisibility(View.GONE);
                clearDialog.dismiss();
            }

        });
        clearDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearDialog.dismiss();
            }

        });
        clearDialog.show();

    }


    @Override
    public void onRefresh(int id) {

        // Resetting to page 0 makes the handler rebuild pageItems from the first eight entries of
        // allItems; the database is not read again.
        pageIndex = 0;
        sendDelayedUpdate();
    }

    @Override
    public void onLoadMore(int id) {

        // The handler appends the next slice; if that slice starts past the end of allItems,
        // nothing is added.
        pageIndex++;
        sendDelayedUpdate();
    }

    @Override
    protected void onPause() {
        recordDbHelper.db.close();
        super.onPause();
    }


    @Override
    public void onHttpResponse(String urlStr, String json, ApiResult result) {
        // On success with a known seller, this stores the seller's id and name in the location
        // preferences, closes this screen, posts an EventBus message and opens the loaded goods;
        // when seller is null nothing happens.
        if (urlStr.equals("goods/detail")) {
            if (result.getSucceed() == 1) {
                if (goodsRequest.seller != null) {
                    PrefsUtil.putString(TelnoTixSweepRecordActivity.this, "location", "seller_id", goodsRequest.seller.getId());
                    PrefsUtil.putString(TelnoTixSweepRecordActivity.this, "location", "seller_name", goodsRequest.seller.getName());

                    finish();
                    EventBus.getDefault().post(new EventMessage(""));
                    Intent intent = new Intent(TelnoTixSweepRecordActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", "" + goodsRequest.goods.getGoodsId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }else {

                // A failure from either request shows the server's error description and keeps
                // this screen open.
                new MessageDialog(this, result.getErrorDesc()).show();
            }
        } else if (urlStr.equals("merchant/config")) {

            // A merchant reply stores the shop's id and name the same way and returns RESULT_OK to
            // the caller before closing.
            if (result.getSucceed() == 1) {
                PrefsUtil.putString(this, "location", "seller_id", merchantRequest.shopData.getId());
                PrefsUtil.putString(this, "location", "seller_name", merchantRequest.shopData.getSeller_name());
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new EventMessage(""));
            }else {
                new MessageDialog(this, result.getErrorDesc()).show();
            }
        }
    }
}
