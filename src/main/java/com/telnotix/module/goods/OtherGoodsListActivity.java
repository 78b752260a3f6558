/*
 * Lists goods of one kind, chosen by the "type" intent extra and loaded through
 * SuggestGoodsRequest. Both adapters read the loader's suggestGoods list. Responses arrive in
 * onHttpResponse, which updates paging and calls refreshList. For the promotion type, refreshList
 * also starts a CountdownThread that posts a message every second. The main-thread handler then
 * rebuilds each item's countdown text from lastRefreshTime, advances that time by one second and
 * redraws. The stopCountdown flag ends the thread's loop; it is set by the handler, by an empty
 * result, by onRefresh and by onDestroy.
 */
package com.telnotix.module.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.SuggestGoodsRequest;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.FourStrings;
import com.telnotix.module.goods.adapter.FlashSaleGoodsAdapter;
import com.telnotix.module.goods.adapter.SuggestAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.TimeUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OtherGoodsListActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    @BindView(R.id.goods_list_topview)
    TelnoTixTopView goodsListTopview;

    @BindView(R.id.xlv_goods_list)
    TelnoTixXListView xlvGoodsList;

    @BindView(R.id.null_pager)
    TelnoTixErrorView nullPager;

    private SuggestGoodsRequest goodsLoader;

    private SuggestAdapter suggestAdapter;

    private FlashSaleGoodsAdapter promotionAdapter;

    private String sortOrder;

    /**
     * Time string in yyyy/MM/dd HH:mm:ss form that every countdown is measured from. It is set
     * when a promotion page arrives and then moved forward one second per tick.
     */
    private String lastRefreshTime;
    /**
     * Read by CountdownThread and written on the main thread. Setting it to true is the only way
     * the thread's loop ends.
     */
    private boolean stopCountdown;
    private CountdownThread countdownThread;
    private SimpleDateFormat dateFormat;

    //新品
    final String newType = "new";
    //促销
    final String promotionType = "promotion";
    //优品
    final String bestType = "best";

    /**
     * The type fields above are final Strings initialised with literals. That makes them
     * compile-time constants, which is what lets setupViews use them as switch case labels.
     */
    private String listType = newType;

    /**
     * Text placed around part 0 of a countdown. Both values are replaced from string resources in
     * onCreate.
     */
    private String remainingPrefix = "";
    private String remainingSuffix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_goods_list);

        ButterKnife.bind(this);

        //获取剩余时间两端文字
        remainingPrefix = resources.getString(R.string.promote_will_remaining);
        remainingSuffix = resources.getString(R.string.promotion_notify_day);

        listType = getIntent().getStringExtra("type");

        goodsLoader = new SuggestGoodsRequest(this);
        goodsLoader.addResponseListener(this);

        setupViews();

        goodsLoader.requestSuggestGoods(listType, true,"");
    }

    private void setupViews() {
        goodsListTopview.setLeftType(1);
        goodsListTopview.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置上下拉刷新
        xlvGoodsList.setPullLoadEnable(true, true);
        xlvGoodsList.setPullRefreshEnable(true);
        xlvGoodsList.setXListViewListener(this,0);
        xlvGoodsList.setRefreshTime();

        // Each branch gives goodsLoader.suggestGoods to its adapter, so the adapter shows the
        // loader's list directly. Only the promotion type uses FlashSaleGoodsAdapter, which is the
        // adapter the countdown handler notifies.
        switch (listType) {
            case newType:
                goodsListTopview.setTitleText(R.string.new_goods);
                suggestAdapter = new SuggestAdapter(OtherGoodsListActivity.this, goodsLoader.suggestGoods);
                xlvGoodsList.setAdapter(suggestAdapter);
                nullPager.setErrorImageResource(R.drawable.icon_null_normal);
                break;
            case promotionType:
                // Picks the title image by comparing the current locale's language with Chinese.
                if (getResources().getConfiguration().locale.getLanguage().equals(Locale.CHINA.getLanguage())) {
                    goodsListTopview.setTitleImage(R.drawable.icon_title_promotion);
                } else {
                    goodsListTopview.setTitleImage(R.drawable.icon_title_promotion_en);
                }
                promotionAdapter = new FlashSaleGoodsAdapter(OtherGoodsListActivity.this, goodsLoader.suggestGoods);
                xlvGoodsList.setAdapter(promotionAdapter);
                nullPager.setErrorImageResource(R.drawable.icon_null_normal);
                break;
            case bestType:
                goodsListTopview.setTitleText(R.string.best_goods);
                suggestAdapter = new SuggestAdapter(OtherGoodsListActivity.this, goodsLoader.suggestGoods);
                xlvGoodsList.setAdapter(suggestAdapter);
                nullPager.setErrorImageResource(R.drawable.icon_null_normal);
                break;
            // Any other type is shown like new goods, but the empty-page image is left as it is.
            default:
                goodsListTopview.setTitleText(R.string.new_goods);
                suggestAdapter = new SuggestAdapter(OtherGoodsListActivity.this, goodsLoader.suggestGoods);
                xlvGoodsList.setAdapter(suggestAdapter);
                break;

        }
    }


    @Override
    public void onHttpResponse(String urlString, String json, ApiResult result) {
        if (urlString == "merchant/goods/suggestlist") {
            if (result.getSucceed() == 1) {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                xlvGoodsList.setRefreshTime();
                // Pull-to-load-more stays enabled only while the loader's pagination reports a
                // value other than 0 for more.
                if (goodsLoader.pagination.getMore() == 0) {
                    xlvGoodsList.setPullLoadEnable(false);
                } else {
                    xlvGoodsList.setPullLoadEnable(true);
                }
                refreshList();
            } else {
                xlvGoodsList.stopRefresh();
                xlvGoodsList.stopLoadMore();
                // On failure a dialog with the server's error text is shown. The list content
                // stays unchanged.
                MessageDialog dialog = new MessageDialog(OtherGoodsListActivity.this, result.getErrorDesc());
                dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
            }
        }
    }

    /**
     * With goods present, the list is shown and the adapter for the current type is refreshed; for
     * promotions the countdown also starts. With no goods, the empty page is shown and any running
     * countdown is stopped.
     */
    private void refreshList() {
        if (goodsLoader.suggestGoods.size() > 0) {
            xlvGoodsList.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);

            if (listType.equals(promotionType)) {
                promotionAdapter.setGoods(goodsLoader.suggestGoods);
                promotionAdapter.notifyDataSetChanged();
                try {
                    startCountdown();
                } catch (InterruptedException e) {

                }
                // lastRefreshTime can be set after startCountdown because the handler was created
                // on the main thread. Its first tick is handled only after this method returns,
                // and by then the field holds the current time.
                dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                lastRefreshTime = dateFormat.format(new Date());
            } else {
                suggestAdapter.setGoods(goodsLoader.suggestGoods);
                suggestAdapter.notifyDataSetChanged();
            }
        } else {
            xlvGoodsList.setVisibility(View.GONE);
            nullPager.setVisibility(View.VISIBLE);
            if (listType.equals(promotionType)) {
                // The flag ends the loop and the interrupt wakes the thread from its sleep.
                // Nulling the field makes the next startCountdown create a fresh thread.
                stopCountdown = true;
                if (countdownThread != null) {
                    countdownThread.interrupt();
                    countdownThread = null;
                }
            }
        }
    }

    /**
     * Clears the stop flag before starting. A new thread is created only when none is running.
     */
    private void startCountdown() throws InterruptedException {
        // Interrupting a live thread only cuts its current sleep short, so the next tick comes at
        // once. The thread keeps looping because the flag was just cleared, so no second thread is
        // started.
        stopCountdown = false;
        if (countdownThread != null && countdownThread.isAlive()) {
            countdownThread.interrupt();
        } else {
            countdownThread = new CountdownThread();
            countdownThread.start();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick rebuilds every item's FourStrings from lastRefreshTime. t counts the items
            // in branches 0 and 1 whose end-date comparison returned 0 or 1. When t equals the
            // list size, the flag stops the thread: for example, 3 items all counted give t = 3 =
            // size. An empty list gives 0 = 0 and also stops it.
            if (msg.what == 1) {
                int t = 0;
                for (int i = 0; i < goodsLoader.suggestGoods.size(); i++) {
                    int startTimeRelate = TimeUtil.compareTime(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteStartDate());
                    int endTimeRelate = TimeUtil.compareTime(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate());
                    switch (startTimeRelate) {
                        // When the start-date comparison returns -1, the four parts come from
                        // getTimeDiffPart(start date, lastRefreshTime, n) for n from 0 to 3, with
                        // the prefix only on part 0.
                        case -1: {
                            FourStrings t1 = new FourStrings(remainingPrefix + TimeUtil.getTimeDiffPart(goodsLoader.suggestGoods.get(i).getPromoteStartDate(), lastRefreshTime, 0), TimeUtil.getTimeDiffPart(goodsLoader.suggestGoods.get(i).getPromoteStartDate(), lastRefreshTime, 1), TimeUtil.getTimeDiffPart(goodsLoader.suggestGoods.get(i).getPromoteStartDate(), lastRefreshTime, 2), TimeUtil.getTimeDiffPart(goodsLoader.suggestGoods.get(i).getPromoteStartDate(), lastRefreshTime, 3));
                            goodsLoader.suggestGoods.get(i).setAttribute(t1);
                        }
                        break;
                        // Results 0 and 1 do the same work: the parts are measured from
                        // lastRefreshTime to the end date, with prefix and suffix around part 0.
                        // If the end comparison also gives 0 or 1, the prefix is replaced by the
                        // fixed literal and the item is counted in t. Any other start result
                        // leaves the item's attribute unchanged.
                        case 0:
                            String remainingText = remainingPrefix;
                            if (endTimeRelate == 0 || endTimeRelate == 1) {
                                t += 1;
                                remainingText = "活动已结束";
                            }
                            FourStrings t0 = new FourStrings(remainingText + TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 0) + remainingSuffix, TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 1), TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 2), TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 3));
                            goodsLoader.suggestGoods.get(i).setAttribute(t0);

                            break;
                        case 1:
                            String remainingText1 = remainingPrefix;
                            if (endTimeRelate == 0 || endTimeRelate == 1) {
                                t += 1;
                                remainingText1 = "活动已结束";
                            }
                            FourStrings t2 = new FourStrings(remainingText1 + TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 0) + remainingSuffix, TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 1), TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 2), TimeUtil.getTimeDiffPart(lastRefreshTime, goodsLoader.suggestGoods.get(i).getPromoteEndDate(), 3));
                            goodsLoader.suggestGoods.get(i).setAttribute(t2);
                            break;
                    }
                }
                if (t == goodsLoader.suggestGoods.size()) {
                    stopCountdown = true;
                }
                // The shown time therefore follows the number of ticks handled, not the device
                // clock. refreshList resets it to the device time whenever a new promotion page
                // arrives.
                lastRefreshTime = TimeUtil.addOneSecond(lastRefreshTime);
                promotionAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Sends an empty message with what 1 to the handler, then sleeps one second, for as long as
     * stopCountdown is false. An interrupt only wakes the sleep and prints the exception; the loop
     * ends solely through the flag.
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            while (!stopCountdown) {
                handler.sendEmptyMessage(1);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For promotions, the running countdown is stopped and dropped before reloading. The old
     * thread exits at its next flag check, and refreshList starts a new one when the fresh page
     * arrives.
     */
    @Override
    public void onRefresh(int id) {
        if(listType.equals(promotionType)) {
            stopCountdown = true;
            if (countdownThread != null) {
                countdownThread.interrupt();
                countdownThread = null;
            }
        }
        goodsLoader.requestSuggestGoods(listType, false, "");
    }

    @Override
    public void onLoadMore(int id) {
        goodsLoader.loadMoreSuggestGoods(listType, "");
    }

    /**
     * Ends the countdown loop with the activity, so the thread stops posting ticks to this
     * activity's handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listType.equals(promotionType)) {
            stopCountdown = true;
            if (countdownThread != null) {
                countdownThread.interrupt();
                countdownThread = null;
            }
        }
    }
}
