/*
 * Shows one day's flash-sale goods, chosen by dayIndex, loading pages through SuggestGoodsRequest
 * and receiving results in onHttpResponse. When a page has goods, updateListView hands them to
 * FlashSaleGoodsAdapter and starts RefreshThread, which posts message 1 to refreshHandler every
 * second. Each tick recomputes every item's countdown text against refreshTime, advances
 * refreshTime by a second and redraws the list. threadStopped is the shared flag that ends the
 * ticker: it is set when every item counts as ended, when a load returns nothing, on
 * pull-to-refresh and when the view is destroyed.
 */
package com.telnotix.module.goods.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.component.cart.SuggestGoodsRequest;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.FourStrings;
import com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity;
import com.telnotix.module.goods.adapter.SuggestAdapter;
import com.telnotix.module.goods.adapter.FlashSaleGoodsAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.TimeUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商品列表
 */
public class FlashSaleGoodsListFragment extends BaseFragment implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    /**
     * Cast from getActivity in onCreate; the cast fails if the fragment is hosted by any other
     * activity.
     */
    public FlashSaleGoodsListFragmentActivity activity;
    public Resources resources;
    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.xlv_goods_list)
    TelnoTixXListView xlvGoodsList;//商品列表
    @BindView(R.id.null_pager)
    LinearLayout nullPager;
    @BindView(R.id.cuxiao_more)
    TextView cuxiao_more;//更多促销

    private SuggestGoodsRequest goodsListLoader;
    private SuggestAdapter suggestAdapter;
    private FlashSaleGoodsAdapter flashSaleAdapter;
    /**
     * Set to typePromotion on first inflation, so updateListView and the teardown code take the
     * flash-sale branches.
     */
    private String listType = "new";// 列表类型，new:新品、promotion:抢购、best:精品

    final String sortNew = "new";
    final String typePromotion = "promotion";
    final String sortBest = "best";
    /**
     * Wrapped around the first countdown part of each item; the prefix is empty and the suffix
     * comes from promotion_notify_day.
     */
    private String timePrefix = "";
    private String timeSuffix = "";
    private String sortName;
    /**
     * Time string in yyyy/MM/dd HH:mm:ss form that countdowns are measured from; set from the
     * device clock on each successful load, then advanced one second per tick instead of re-read.
     */
    private String refreshTime;
    private SimpleDateFormat dateFormat;

    private int dayIndex; // 0表示当天，1表示明天，2表示后天，3表示全部

    /**
     * Runs one countdown tick per message with what == 1; other messages are ignored.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int flag = 0;
                for (int i = 0; i < goodsListLoader.suggestGoods.size(); i++) {
                    // The start comparison picks the countdown: 0 or 1 counts down to the end
                    // date, -1 counts down to the start date, and any other result leaves the
                    // item's attribute as it was.
                    int type = TimeUtil.compareTime(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteStartDate());
                    int type2 = TimeUtil.compareTime(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteEndDate());
                    switch (type) {
                        case 0:
                        case 1:
                            String preStr = timePrefix;
                            // If the end comparison is also 0 or 1, the first part is prefixed
                            // with 活动已结束 instead of timePrefix and the item counts toward flag.
                            if (type2 == 0 || type2 == 1) {
                                preStr = "活动已结束";
                                flag++;
                            }
                            // FourStrings holds parts 0 to 3 from getTimeDiffPart; only part 0
                            // carries the prefix and suffix.
                            FourStrings fourStrings = new FourStrings(preStr + TimeUtil.getTimeDiffPart(refreshTime,
                                    goodsListLoader.suggestGoods.get(i).getPromoteEndDate(), 0) + timeSuffix,
                                    TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteEndDate(), 1),
                                    TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteEndDate(), 2),
                                    TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteEndDate(), 3));
                            goodsListLoader.suggestGoods.get(i).setAttribute(fourStrings);
                            break;
                        case -1:
                            FourStrings fourStrings2 = new FourStrings(timePrefix + TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteStartDate(), 0) + timeSuffix,
                                    TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteStartDate(), 1),
                                    TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteStartDate(), 2),
                                    TimeUtil.getTimeDiffPart(refreshTime, goodsListLoader.suggestGoods.get(i).getPromoteStartDate(), 3));
                            goodsListLoader.suggestGoods.get(i).setAttribute(fourStrings2);
                            break;
                        default:
                            break;
                    }
                }
                // The ticker stops only once every item is counted as ended; an empty list also
                // stops it, since 0 equals 0.
                if (flag == goodsListLoader.suggestGoods.size()) {
                    threadStopped = true;
                }
                // Advances by exactly one second per tick, matching RefreshThread's sleep.
                refreshTime = TimeUtil.addOneSecond(refreshTime);
                flashSaleAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * RefreshThread's loop condition; cleared by startRefreshThread and set by every stop path.
     */
    private boolean threadStopped;
    private RefreshThread refreshThread;
    private int counter = 0;

    /**
     * dayIndex 0 to 3 selects the date filter sent with each request; any other value sends no
     * request at all.
     */
    @SuppressLint("ValidFragment")
    public FlashSaleGoodsListFragment(int index) {
        super();
        dayIndex = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FlashSaleGoodsListFragmentActivity) getActivity();
        resources = getResources();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView survives onDestroyView, so a returning fragment rebinds the same tree without
        // inflating it again or issuing a new first request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.act_flash_goods_list, null);
            unbinder = ButterKnife.bind(this, rootView);
            timePrefix = "";
            timeSuffix = resources.getString(R.string.promotion_notify_day);
            listType = typePromotion;
            goodsListLoader = new SuggestGoodsRequest(activity);
            goodsListLoader.addResponseListener(this);
            initList();

        } else {
            unbinder = ButterKnife.bind(this, rootView);

        }
        return rootView;
    }


    /**
     * Sets up pull-to-refresh and load-more, attaches the adapter over the loader's suggestGoods
     * list, and requests the first page for the day chosen by dayIndex.
     */
    private void initList() {
        xlvGoodsList.setPullLoadEnable(true, true);
        xlvGoodsList.setPullRefreshEnable(true);
        xlvGoodsList.setXListViewListener(this, 0);
        xlvGoodsList.setRefreshTime();
        flashSaleAdapter = new FlashSaleGoodsAdapter(activity, goodsListLoader.suggestGoods);
        xlvGoodsList.setAdapter(flashSaleAdapter);
        cuxiao_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host activity to its tab at index 3.
                activity.homeTablayout.getTabAt(3).select();
            }
        });
        // 0, 1 and 2 map to today, tomorrow and aftertheday with the "more" link shown; 3 sends an
        // empty filter and hides the link. onRefresh and onLoadMore repeat the same mapping.
        switch (dayIndex) {
            case 0:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "today");
                break;
            case 1:

                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "tomorrow");

                break;
            case 2:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "aftertheday");

                break;
            case 3:

                cuxiao_more.setVisibility(View.GONE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "");


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHttpResponse(String request_api, String urlStr, ApiResult result) {
        // A null list view means the views were unbound in onDestroyView, so late responses are
        // dropped.
        if (xlvGoodsList == null) {
            return;
        }
        if (request_api == "merchant/goods/suggestlist") {
            if (result.getSucceed() == 1) {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                xlvGoodsList.setRefreshTime();
                // A more flag of 0 disables load-more; any other value re-enables it.
                if (goodsListLoader.pagination.getMore() == 0) {
                    xlvGoodsList.setPullLoadEnable(false);
                } else {
                    xlvGoodsList.setPullLoadEnable(true);
                }

                updateListView();
            } else {
                xlvGoodsList.stopLoadMore();
                xlvGoodsList.stopRefresh();
                // On failure both pull states are ended first so the list does not stay in its
                // loading state behind the dialog.
                MessageDialog dialog = new MessageDialog(activity, result.getErrorDesc());
                dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
            }
        }
    }

    private void updateListView() {

        if (goodsListLoader.suggestGoods.size() > 0) {
            xlvGoodsList.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
            if (listType.equals(typePromotion)) {
                flashSaleAdapter.setGoods(goodsListLoader.suggestGoods);
                flashSaleAdapter.notifyDataSetChanged();

                // startRefreshThread declares InterruptedException, which is swallowed here.
                try {
                    startRefreshThread();
                } catch (InterruptedException e) {
                }
                // Each successful load restarts the countdown reference from the device clock.
                dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                refreshTime = dateFormat.format(new Date());
            } else {
                suggestAdapter.setGoods(goodsListLoader.suggestGoods);
                suggestAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result shows nullPager and stops and drops the ticker.
            xlvGoodsList.setVisibility(View.GONE);
            nullPager.setVisibility(View.VISIBLE);
            if (listType.equals(typePromotion)) {
                threadStopped = true;
                if (refreshThread != null) {
                    refreshThread.interrupt();
                    refreshThread = null;
                }
            }
        }
    }

    /**
     * threadStopped is cleared first so a live thread keeps looping. A live thread is only
     * interrupted, which cuts its current sleep short and causes an immediate extra tick; a new
     * thread is started only when none is alive.
     */
    private void startRefreshThread() throws InterruptedException {
        threadStopped = false;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        } else {
            refreshThread = new RefreshThread();
            refreshThread.start();
        }

    }

    private class RefreshThread extends Thread {

        @Override
        public void run() {

            // Sends one tick per second until threadStopped is set; an interrupt is caught and
            // printed, so it never ends the loop by itself.
            while (!threadStopped) {
                refreshHandler.sendEmptyMessage(1);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops and drops the ticker before reloading page one; updateListView starts a fresh one if
     * goods come back.
     */
    @Override
    public void onRefresh(int id) {
        if (listType.equals(typePromotion)) {
            threadStopped = true;
            if (refreshThread != null) {
                refreshThread.interrupt();
                refreshThread = null;
            }
        }
        switch (dayIndex) {
            case 0:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "today");
                break;
            case 1:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "tomorrow");

                break;
            case 2:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "aftertheday");

                break;
            case 3:

                cuxiao_more.setVisibility(View.GONE);
                goodsListLoader.requestSuggestGoodsInBackground(typePromotion, true, "");


                break;
        }
    }

    @Override
    public void onLoadMore(int id) {
        // Requests the next page with the same day mapping as initList; the ticker keeps running,
        // and updateListView resets refreshTime when the page arrives.
        switch (dayIndex) {
            case 0:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.loadMoreSuggestGoodsInBackground(typePromotion, "today");
                break;
            case 1:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.loadMoreSuggestGoodsInBackground(typePromotion, "tomorrow");

                break;
            case 2:


                cuxiao_more.setVisibility(View.VISIBLE);
                goodsListLoader.loadMoreSuggestGoodsInBackground(typePromotion, "aftertheday");

                break;
            case 3:

                cuxiao_more.setVisibility(View.GONE);
                goodsListLoader.loadMoreSuggestGoodsInBackground(typePromotion, "");


                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views first, so responses arriving later hit the null check in
        // onHttpResponse.
        unbinder.unbind();

        // The ticker is stopped so RefreshThread does not outlive the view.
        if (listType.equals(typePromotion)) {
            threadStopped = true;
            if (refreshThread != null) {
                refreshThread.interrupt();
                refreshThread = null;


            }
        }
    }

}
