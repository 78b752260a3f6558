/*
 * Shows the signed-in user's orders, filtered by status, with a separate list for refunds. A tab
 * choice comes either from the fixed LinearLayout strip (handled in onClick) or from the TabLayout
 * over the ViewPager (handled through selectTab). It sets orderStatusCode and currentTab and asks
 * the shared BalanceRequest for page one. Replies from BalanceRequest and from CartManager both
 * arrive in onHttpResponse, which branches on the url. Depending on the url, it fills the order
 * list or the refund list, reloads after an order changes, or sends the next buy-again cart item.
 * Tab 6 uses refundListView and tabs 1 to 5 use orderListView. EventBus registration lasts from
 * onCreateView to onDestroy.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog2;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixCommentCreateActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailCommentListActivity;
import com.telnotix.hamster.adapter.OrderListAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.TelnoTixOrderRefundListAdapter;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.refund.model.ORDER_INFO;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TelnoTixOrderListFragment extends TelnoTixBaseFragment implements OnClickListener,
		TelnoTixXListView.XListViewListener, HttpResponseListener2 {
	/**
	 * Status codes passed to getOrderList as the filter, and compared with each order's status
	 * code to decide what an item button does.
	 */
	public static final String AWAIT_PAY = "await_pay";//待付款
	public static final String AWAIT_SHIP = "await_ship";//待发货
	public static final String SHIPPED = "shipped";//待收货
	public static final String FINISHED = "finished";//订单完成
	private LinearLayout doneTab;
	/**
	 * Underline views under the fixed tab strip; onClick shows exactly one of the five and hides
	 * the rest.
	 */
	private View doneIndicator;
	private View receiveIndicator;
	private View shipIndicator;
	private View payIndicator;
	private View allIndicator;
	private TelnoTixMyEmptyView emptyView;
	/**
	 * Built lazily on the first toggleRankPopup call and reused afterwards.
	 */
	private PopupWindow rankPopup;
	private TextView titleText;
	private ImageView backButton;
	private LinearLayout topViews;
	private ImageView rankArrow;
	private LinearLayout allOrdersTab, payTab, shipTab, receiveTab;
	/**
	 * Fetches the order and refund lists and runs order actions; after a reply, its orderList,
	 * refundList and paginated fields are read.
	 */
	private BalanceRequest orderRequest;
	private OrderListAdapter orderListAdapter;
	private TelnoTixXListView orderListView;
	private Intent intent;
	/**
	 * Used here only for buy-again cart additions, whose replies come back under the url
	 * "cart/create".
	 */
	private CartManager cartRequest;
	public Handler handler;
	ORDER_INFO orderInfo;
	/**
	 * The buy-again queue: the head of buyAgainGoods is the item whose cart request is in flight,
	 * and buyAgainCount tracks its size.
	 */
	private int buyAgainCount;
	private ArrayList<ORDER_GOODS_LIST> buyAgainGoods;

	public boolean refreshFlag = false;
	private TelnoTixOrderRefundListAdapter refundListAdapter;
	private TelnoTixXListView refundListView;
	private Resources resources2;
	/**
	 * An empty string means all orders. The sort popup and load-more reuse it so that every page
	 * comes from the same filter.
	 */
	private String orderStatusCode;//订单状态

	private int pageNumber = 1;

	private boolean scrollToTop = false;

	/**
	 * Sort flag sent with every list request; it starts true and is changed only by the two
	 * choices in the sort popup.
	 */
	private Boolean rankAscending = true;
	/**
	 * Whether the sort popup should be open. The title click flips it before toggleRankPopup reads
	 * it, and the arrow icon follows it.
	 */
	boolean rankShown = false;
	boolean dataLoaded = false;
	/**
	 * Values 1 to 6: 1 is all orders, 2 await_pay, 3 await_ship, 4 shipped, 5 finished, 6 refunds.
	 * Starting at 1 makes the first onResume load all orders.
	 */
	private int currentTab = 1;//当前活动的TAB


	private TabLayout tabLayout;

	private GoodsViewPager viewPager;

	/**
	 * The six pager pages, cleared and rebuilt each time initViews runs.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_list, null);
		// onCreateView can run again on the same instance while the registration from the first
		// run still holds, and EventBus throws if a subscriber is registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Both managers report to this fragment, so onHttpResponse has to tell their replies apart
		// by url.
		orderRequest = new BalanceRequest(mainActivity);
		orderRequest.addResponseListener(this);

		cartRequest=new CartManager(mainActivity);
		cartRequest.addResponseListener(this);
		initViews(view);


		return view;
	}

	private void initViews(View view) {
		// Shown in place of either list when a reply holds no rows; its suggest button asks the
		// main activity's tabsHelper to select tab 1.
		emptyView = (TelnoTixMyEmptyView) view.findViewById(R.id.null_pager);
		emptyView.setAttentionImage(R.drawable.icon_normal_null);
		emptyView.setAttentionText("最近三个月还没有相关订单哦～");
		emptyView.setSuggestText("去逛逛");
		emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.OnSuggestClickListener() {

			@Override
			public void onSuggestClick() {
				mainActivity.tabsHelper.selectTab(1);
			}
		});
		topViews = (LinearLayout) view.findViewById(R.id.goodslist_topviews);

		rankArrow = (ImageView) view.findViewById(R.id.top_view_imags);
		allOrdersTab = (LinearLayout) view.findViewById(R.id.order_quanbu);
		payTab = (LinearLayout) view.findViewById(R.id.order_fukuan);
		shipTab = (LinearLayout) view.findViewById(R.id.order_fahuo);
		receiveTab = (LinearLayout) view.findViewById(R.id.order_shouhuo);

		doneTab = (LinearLayout) view.findViewById(R.id.order_wancheng);

		doneIndicator = view.findViewById(R.id.order_wancheng_view);
		receiveIndicator = view.findViewById(R.id.order_shouhuo_view);
		shipIndicator = view.findViewById(R.id.order_fahuo_view);
		payIndicator = view.findViewById(R.id.order_fukuan_view);
		allIndicator = view.findViewById(R.id.order_quanbu_view);

		// All five strip tabs report to onClick, which switches on the view id.
		allOrdersTab.setOnClickListener(this);
		payTab.setOnClickListener(this);
		shipTab.setOnClickListener(this);
		receiveTab.setOnClickListener(this);
		doneTab.setOnClickListener(this);

		tabLayout = (TabLayout) view.findViewById(R.id.order_tablayout);
		viewPager = (GoodsViewPager) view.findViewById(R.id.order_viewpager);
		tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.public_theme_color_normal));
		tabLayout.setTabTextColors(resources.getColor(R.color.my_black),resources.getColor(R.color.public_theme_color_normal));
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// Page i gets currentTab i, so the pages count from 0 to 5 while this fragment counts from
		// 1 to 6.
		String[] strings = new String[]{"全部", "待付款", "待发货","待收货","已完成","退款/售后"};
		fragments.clear();
		for (int i=0;i<strings.length;i++){
			TelnoTixOrderFragment page = new TelnoTixOrderFragment();
			page.currentTab = i;
			fragments.add(page);
		}

		TabPageAdapter tabPageAdapter = new TabPageAdapter(getFragmentManager(), fragments, strings);
		viewPager.setAdapter(tabPageAdapter);

		tabLayout.setupWithViewPager(viewPager);

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				Logger.info("===ECJiaToastView=0=" + tab.getPosition());
				// Pager positions are 0-based and selectTab's cases are 1-based. For example,
				// "退款/售后" at position 5 becomes case 6 and loads the refund list.
				selectTab(tab.getPosition() + 1);

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});


		orderListView = (TelnoTixXListView) view.findViewById(R.id.trade_list);
		// Both lists take pull-down and pull-up and report to this fragment with id 1. onRefresh
		// and onLoadMore ignore the id and go by currentTab.
		orderListView.setPullLoadEnable(true);
		orderListView.setRefreshTime();
		orderListView.setXListViewListener(this, 1);

		refundListView = (TelnoTixXListView) view.findViewById(R.id.trade_list_new);
		refundListView.setPullLoadEnable(true);
		refundListView.setRefreshTime();
		refundListView.setXListViewListener(this, 1);
		// The refund list stays hidden until case 6 is chosen.
		refundListView.setVisibility(View.GONE);

		orderListView.setVisibility(View.VISIBLE);

		titleText = (TextView) view.findViewById(R.id.top_view_texts);
		backButton = (ImageView) view.findViewById(R.id.top_view_back);

		LinearLayout lays = (LinearLayout) view.findViewById(R.id.top_view_lays);
		lays.setVisibility(View.VISIBLE);
		LinearLayout lay = (LinearLayout) view.findViewById(R.id.top_view_lay);
		lay.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		titleText.setText("我的订单");
		titleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sort popup opens only for a signed-in user, meaning a cart with a non-empty
				// id. This is the same check made before every list request.
				if (application.getCart() == null || TextUtils.isEmpty(application.getCart().getId())) {
					return;
				}
				// The flag and the arrow icon are flipped before toggleRankPopup, which opens or
				// closes the popup from the new value.
				if (rankShown) {
					rankShown = false;
					rankArrow.setImageResource(R.drawable.public_arrow_down_white);
				} else {
					rankShown = true;
					rankArrow.setImageResource(R.drawable.public_arrow_down_whites);
				}
				toggleRankPopup();
			}
		});

		// The start state matches tab 1: no status filter, and only the all-orders indicator
		// showing.
		orderStatusCode = "";
		allIndicator.setVisibility(View.VISIBLE);
		payIndicator.setVisibility(View.GONE);
		shipIndicator.setVisibility(View.GONE);
		receiveIndicator.setVisibility(View.GONE);
		doneIndicator.setVisibility(View.GONE);

	}

	/**
	 * Builds the sort popup once, filling the screen so that taps on the rankpw_empty area outside
	 * the two choices can close it. dianpuView starts highlighted, in line with rankAscending
	 * starting true. Each choice restyles both views, sets the sort flag, requests page one of the
	 * current list again, closes the popup and resets the arrow.
	 */
	private void initRankPopup() {

		View layout = View.inflate(mainActivity, R.layout.layout_pw_goodslist_ranks, null);
		rankPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final TextView dianpuView=(TextView) layout.findViewById(R.id.pw_dianpu);
		final TextView suoyouView=(TextView) layout.findViewById(R.id.pw_suoyou);
		dianpuView.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
		dianpuView.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
		suoyouView.setTextColor(getResources().getColor(R.color.my_black));
		suoyouView.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
		// Tapping outside the choices also clears rankShown, so the next title tap opens the popup
		// again.
		layout.findViewById(R.id.rankpw_empty)
			.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rankPopup.dismiss();
					rankShown = false;
					rankArrow.setImageResource(R.drawable.public_arrow_down_white);
				}
			});

		dianpuView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dianpuView.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
				dianpuView.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
				suoyouView.setTextColor(getResources().getColor(R.color.my_black));
				suoyouView.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
				// true is sent as the sort flag. The refund list is requested when currentTab is 6
				// and the order list, with the current status code, otherwise.
				rankAscending = true;
				if (currentTab==6){
					orderRequest.getRefundList("", true, rankAscending);
				}else {
					orderRequest.getOrderList(orderStatusCode,true,rankAscending);
				}

				rankPopup.dismiss();
				rankShown = false;
				rankArrow.setImageResource(R.drawable.public_arrow_down_white);
			}
		});

		suoyouView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dianpuView.setTextColor(getResources().getColor(R.color.my_black));
				dianpuView.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
				suoyouView.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
				suoyouView.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
				// false is the other sort flag. The same request as for dianpuView follows, with
				// the order reversed.
				rankAscending = false;

				if (currentTab==6){
					orderRequest.getRefundList("", true, rankAscending);
				}else {
					orderRequest.getOrderList(orderStatusCode, true, rankAscending);
				}

				rankPopup.dismiss();
				rankShown = false;
				rankArrow.setImageResource(R.drawable.public_arrow_down_white);
			}
		});

	}

	/**
	 * The caller must set rankShown first: true shows the popup below topViews, false dismisses
	 * it.
	 */
	private void toggleRankPopup() {

		if (rankPopup == null) {
			initRankPopup();
		}
		Logger.info("=====rankFlag=" + rankShown);
		if (rankShown) {
			rankPopup.showAsDropDown(topViews, 0, 0);
		} else {
			rankPopup.dismiss();
		}
	}


	public void refreshData() {

	}

	/**
	 * Sends one queued item to the cart. goods_attr_id is split on commas, so "12,15" gives ["12",
	 * "15"] and an empty value gives an empty list. The quantity comes from goods_number through
	 * PriceUtil.toInt.
	 */
	private void addBuyAgainItem(ORDER_GOODS_LIST goods) {
		ArrayList<String> sp = new ArrayList<String>();
		if (!TextUtils.isEmpty(goods.getGoods_attr_id())) {
			Collections.addAll(sp, goods.getGoods_attr_id().split(","));
		}
		cartRequest.addCartItem(goods.getGoods_id(), sp, PriceUtil.toInt(goods.getGoods_number()), "", "");
	}

	@Override
	public void onRefresh(int i) {
		// Pull-down reruns selectTab for the current tab (page 1); pull-up asks for the next page.
		selectTab(currentTab);
	}

	@Override
	public void onLoadMore(int i) {
		if (currentTab == 6) {
			orderRequest.getRefundList("", false, rankAscending);
		} else {
			orderRequest.getOrderList(orderStatusCode, false, rankAscending);
		}
	}

	/**
	 * 获取订单列表
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the current tab for a signed-in user, so screens opened from this
		// list (pay, comment) are followed by fresh data.
		if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {//登录状态下拉取数据
			selectTab(currentTab);
		}

	}


	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * Reports every key as handled, whatever the key code.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Receives EventMessage posts from EventBus. "refresh_shipped" requests page one of the
	 * shipped list without changing currentTab or orderStatusCode. Types 1 and 2 only preset
	 * orderStatusCode and send no request, and the next selectTab call sets it again from
	 * currentTab.
	 */
	public void onEvent(EventMessage event) {
		Logger.info("运行===Tader=====");
		refreshFlag = event.isRefresh();


		if ("refresh_shipped".equals(event.getMessage()) && application.getCart() != null
				&& !TextUtils.isEmpty(application.getCart().getId())) {
			orderRequest.getOrderList(SHIPPED, true, rankAscending);
		}

		if (1 == event.getType()) {
			orderStatusCode = AWAIT_PAY;
		} else if (2 == event.getType()) {
			orderStatusCode = AWAIT_SHIP;
		}

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 刷新订单列表
	 */
	public void refreshOrderList() {
		// The adapter is created on the first reply that has rows; after that, replies only update
		// visibility and call notifyDataSetChanged. An empty first reply leaves the adapter null,
		// so a later reply can still create it.
		if (orderListAdapter == null) {
			if (orderRequest.orderList.size() == 0) { // 判空处理
				emptyView.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);

				orderListAdapter = new OrderListAdapter(mainActivity, orderRequest.orderList);
				// Item buttons are told apart by view id. tv_trade_receive handles cancel and
				// requestShipping, tv_trade_comment opens commenting, tv_trade_action handles pay,
				// receive and buy-again, and tv_trade_action2 always means buy-again.
				orderListAdapter.setOnItemChildClickListener(new OrderListAdapter.OnItemChildClickListener() {
					@Override
					public void onItemChildClick(View view, final int position) {
						switch (view.getId()) {
							case R.id.tv_trade_receive:
								// An await_pay order is cancelled only after OK in the
								// confirmation dialog. An "order/cancel" success then reloads the
								// tab in onHttpResponse.
								if (orderListAdapter.getOrder(position).getOrder_status_code().equals(AWAIT_PAY)) {  //待付款，取消
									final ConfirmDialog2 dialog = new ConfirmDialog2(mainActivity);
									dialog.okButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismissDialog();
											orderRequest.cancelOrder(orderListAdapter.getOrder(position).getOrder_id());//待付款，执行取消操作
										}
									});
									dialog.cancelButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismissDialog();
										}
									});
									dialog.showDialog();
								} else if (orderListAdapter.getOrder(position).getOrder_status_code().equals(AWAIT_SHIP)) {//待发货
									// For an await_ship order, this button sends requestShipping
									// with the order id and an empty second argument.
									orderRequest.requestShipping(orderListAdapter.getOrder(position).getOrder_id(), "");
								} else if (orderListAdapter.getOrder(position).getOrder_status_code().equals(SHIPPED)) {
								} else if (orderListAdapter.getOrder(position).getOrder_status_code().equals(FINISHED)) {
								}
								break;
							case R.id.tv_trade_comment:
								// Only orders flagged isToComment react. A single item opens the
								// comment screen with that item's details (request code 1).
								// Several items open the order's comment list (request code 2).
								// The list reloads when onResume runs on return.
								if (orderListAdapter.getOrder(position).isToComment()) {
									if (orderListAdapter.getOrder(position).getGoods_list().size() == 1) {    //一个商品直接去评论详情
										intent = new Intent(mainActivity,
												TelnoTixCommentCreateActivity.class);
										intent.putExtra("goods_id", orderListAdapter.getOrder(position).getGoods_list().get(0).getGoods_id());
										intent.putExtra("goods_price", orderListAdapter.getOrder(position).getGoods_list().get(0).getFormated_shop_price());
										intent.putExtra("goods_name", orderListAdapter.getOrder(position).getGoods_list().get(0).getName());
										intent.putExtra("goods_img", orderListAdapter.getOrder(position).getGoods_list().get(0).getImg().getThumb());
										intent.putExtra("order_id", orderListAdapter.getOrder(position).getOrder_id());
										startActivityForResult(intent, 1);
									} else {												//多个商品去选择评论列表
										intent = new Intent(mainActivity,
												TelnoTixOrderDetailCommentListActivity.class);
										intent.putExtra("order_id", orderListAdapter.getOrder(position).getOrder_id());
										startActivityForResult(intent, 2);
									}
								}
								break;

							case R.id.tv_trade_action:
								if (orderListAdapter.getOrder(position).getOrder_status_code().equals(AWAIT_PAY)) { //待付款去付款
									// The pay description wraps the first item's name and the item
									// count in three resource strings. For an order whose first
									// item is "Tea" and which has 3 items, it is order_incloud +
									// "Tea" + deng + "3" + zhong_goods. It reads get(0), so the
									// order needs at least one item.
									String order_incloud = resources.getString(R.string.balance_order_incloud);
									String deng = resources.getString(R.string.balance_deng);
									String zhong_goods = resources.getString(R.string.balance_zhong_goods);

									intent = new Intent(mainActivity,
											TelnoTixChoosePayActivity.class);
									intent.putExtra("pay_type", "order_id");
									intent.putExtra("pay_code", orderListAdapter.getOrder(position).order_info.getPay_code());
									intent.putExtra("order_id", orderListAdapter.getOrder(position).getOrder_id());

									intent.putExtra("pay_is_create", false);
									intent.putExtra("pay_amount", orderListAdapter.getOrder(position).getFormated_total_fee()+"");

									String pay_body = order_incloud + orderListAdapter.getOrder(position).getGoods_list().get(0).getName() + deng + orderListAdapter.getOrder(position).getGoods_list().size() + zhong_goods;
									intent.putExtra("pay_body", pay_body);
									intent.putExtra("quick_Type",  "");

									startActivityForResult(intent, 1001);
								} else if (orderListAdapter.getOrder(position).getOrder_status_code().equals(SHIPPED)) { //待收货，执行收货
									// For a shipped order, confirmReceive is sent with the order
									// id.
									orderRequest.confirmReceive(orderListAdapter.getOrder(position).getOrder_id());
								} else if (orderListAdapter.getOrder(position).getOrder_status_code().equals(FINISHED)) { //已完成，再次购买
									// Skips items with an empty goods_id. The first remaining item
									// is sent to the cart here; each successful cart/create reply
									// (onHttpResponse) sends the next one.
									buyAgainGoods=new ArrayList<ORDER_GOODS_LIST>();

									for (int i=0;i<orderListAdapter.getOrder(position).getGoods_list().size();i++){
										if (!TextUtils.isEmpty(orderListAdapter.getOrder(position).getGoods_list().get(i).getGoods_id())){
											buyAgainGoods.add(orderListAdapter.getOrder(position).getGoods_list().get(i));
										}
									}
									buyAgainCount=buyAgainGoods.size();
									Logger.debug("===buyAgain1==="+buyAgainCount);
									if (buyAgainCount>0) {
										ArrayList<String> sp=new ArrayList<String>();
										if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())) {
											Collections.addAll(sp, buyAgainGoods.get(0).getGoods_attr_id().split(","));
										}
										cartRequest.addCartItem(buyAgainGoods.get(0).getGoods_id(), sp, PriceUtil.toInt(buyAgainGoods.get(0).getGoods_number()),"","");
									}
								} else if (orderListAdapter.getOrder(position).getOrder_status_code().equals("canceled")) { //已取消，再次购买
									// A canceled order uses the same buy-again chain as a finished
									// one.
									buyAgainGoods=new ArrayList<ORDER_GOODS_LIST>();

									for (int i=0;i<orderListAdapter.getOrder(position).getGoods_list().size();i++){
										if (!TextUtils.isEmpty(orderListAdapter.getOrder(position).getGoods_list().get(i).getGoods_id())){
											buyAgainGoods.add(orderListAdapter.getOrder(position).getGoods_list().get(i));
										}
									}
									buyAgainCount=buyAgainGoods.size();
									Logger.debug("===buyAgain1==="+buyAgainCount);
									if (buyAgainCount>0) {
										ArrayList<String> sp=new ArrayList<String>();
										if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())) {
											Collections.addAll(sp, buyAgainGoods.get(0).getGoods_attr_id().split(","));
										}
										cartRequest.addCartItem(buyAgainGoods.get(0).getGoods_id(), sp, PriceUtil.toInt(buyAgainGoods.get(0).getGoods_number()),"","");
									}
								}
								break;
							case R.id.tv_trade_action2:             //再次购买
								// Goods with an empty goods_id are dropped. For example, items A
								// (id 5), B (id "") and C (id 9) queue [A, C]: A is sent now and C
								// after A's cart/create success.
								buyAgainGoods=new ArrayList<ORDER_GOODS_LIST>();

								for (int i=0;i<orderListAdapter.getOrder(position).getGoods_list().size();i++){
									if (!TextUtils.isEmpty(orderListAdapter.getOrder(position).getGoods_list().get(i).getGoods_id())){
										buyAgainGoods.add(orderListAdapter.getOrder(position).getGoods_list().get(i));
									}
								}
								buyAgainCount=buyAgainGoods.size();
								Logger.debug("===buyAgain1==="+buyAgainCount);
								if (buyAgainCount>0) {
									ArrayList<String> sp=new ArrayList<String>();
									if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())) {
										Collections.addAll(sp, buyAgainGoods.get(0).getGoods_attr_id().split(","));
									}
									cartRequest.addCartItem(buyAgainGoods.get(0).getGoods_id(), sp, PriceUtil.toInt(buyAgainGoods.get(0).getGoods_number()),"","");
								}
								break;
							default:
								break;
						}
					}
				});

				orderListView.setAdapter(orderListAdapter);
			}
		} else {
			if (orderRequest.orderList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
			}

			orderListAdapter.notifyDataSetChanged();
			if (scrollToTop) {
				orderListView.setSelection(0);
				scrollToTop = false;
			}
		}
	}

	@Override
	public void onHttpResponse(String url, String path, ApiResult result) {//设置数据
		// Every reply stops both lists' refresh and load-more animations, including cart replies
		// and failed requests.
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		refundListView.stopLoadMore();
		refundListView.stopRefresh();
		if (url.equals("order/list") && result.getSucceed() == 1) {
			orderListView.setRefreshTime();
			// A getMore value of 0 turns pull-up off. The refund branch reads the same paginated
			// field.
			if (orderRequest.paginated.getMore() == 0) {
				orderListView.setPullLoadEnable(false);
			} else {
				orderListView.setPullLoadEnable(true);
			}
			refreshOrderList();
			refundListView.setVisibility(View.GONE);
			orderListView.setVisibility(View.VISIBLE);

		}
		//refund_list
		else if (url.equals("refund/list") && result.getSucceed() == 1) {
			refundListView.setRefreshTime();
			if (orderRequest.paginated.getMore() == 0) {
				refundListView.setPullLoadEnable(false);
			} else {
				refundListView.setPullLoadEnable(true);
			}
			// Follows the same lazy-adapter pattern as refreshOrderList, over
			// orderRequest.refundList.
			if (refundListAdapter == null) {
				if (orderRequest.refundList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					refundListView.setVisibility(View.GONE);
				} else {
					refundListAdapter = new TelnoTixOrderRefundListAdapter(mainActivity, orderRequest.refundList);
					refundListView.setAdapter(refundListAdapter);
					emptyView.setVisibility(View.GONE);
					refundListView.setVisibility(View.VISIBLE);
				}
			} else {
				if (orderRequest.refundList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					refundListView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					refundListView.setVisibility(View.VISIBLE);
				}

				refundListAdapter.notifyDataSetChanged();
				if (scrollToTop) {
					refundListView.setSelection(0);
					scrollToTop = false;
				}
			}
			refundListView.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		}
		// An order changed (cancelled, received): the list is loaded again to show it.
		else if ((url.equals("order/cancel") || url.equals("order/affirmReceived")) && result.getSucceed() == 1) {
			selectTab(currentTab);
		} else if (url.equals("cart/create") && result.getSucceed() == 1 && buyAgainGoods != null && buyAgainGoods.size() > 1) {
			buyAgainGoods.remove(0);
			buyAgainCount = buyAgainGoods.size();
			addBuyAgainItem(buyAgainGoods.get(0));
		} else if (url.equals("order/reminder") || url.equals("cart/create")) {
			// On success, the text is the reminder string or the buy-again string, chosen by url;
			// on failure, it is result.getErrorDesc().
			String text = result.getSucceed() == 1 ? (url.equals("order/reminder") ? resources.getString(R.string.orderdetail_remind_success) : resources.getString(R.string.order_buy_again_done)) : result.getErrorDesc();
			MessageDialog dialog = new MessageDialog(mainActivity, text);
			dialog.show();
		}
	}


	/**
	 * Click handlers for the fixed tab strip. Each case shows one indicator and hides the other
	 * four, and sets currentTab to the selectTab case it loads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_quanbu:
				allIndicator.setVisibility(View.VISIBLE);
				payIndicator.setVisibility(View.GONE);
				shipIndicator.setVisibility(View.GONE);
				receiveIndicator.setVisibility(View.GONE);
				doneIndicator.setVisibility(View.GONE);
				orderStatusCode = "";
				// The request needs a signed-in user, but the indicator, orderStatusCode and
				// currentTab change either way.
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("", true, rankAscending);
				}
				currentTab = 1;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case R.id.order_fukuan:
				allIndicator.setVisibility(View.GONE);
				payIndicator.setVisibility(View.VISIBLE);
				shipIndicator.setVisibility(View.GONE);
				receiveIndicator.setVisibility(View.GONE);
				doneIndicator.setVisibility(View.GONE);
				orderStatusCode = "await_pay";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("await_pay", true, rankAscending);
				}
				currentTab = 2;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case R.id.order_fahuo:
				allIndicator.setVisibility(View.GONE);
				payIndicator.setVisibility(View.GONE);
				shipIndicator.setVisibility(View.VISIBLE);
				receiveIndicator.setVisibility(View.GONE);
				doneIndicator.setVisibility(View.GONE);
				orderStatusCode = "await_ship";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("await_ship", true, rankAscending);
				}
				currentTab = 3;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case R.id.order_shouhuo:
				allIndicator.setVisibility(View.GONE);
				payIndicator.setVisibility(View.GONE);
				shipIndicator.setVisibility(View.GONE);
				receiveIndicator.setVisibility(View.VISIBLE);
				doneIndicator.setVisibility(View.GONE);
				orderStatusCode = "shipped";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("shipped", true, rankAscending);
				}
				currentTab = 4;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case R.id.order_wancheng:
				allIndicator.setVisibility(View.GONE);
				payIndicator.setVisibility(View.GONE);
				shipIndicator.setVisibility(View.GONE);
				receiveIndicator.setVisibility(View.GONE);
				doneIndicator.setVisibility(View.VISIBLE);
				orderStatusCode = "finished";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("finished", true, rankAscending);
				}

				currentTab = 5;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}


	/**
	 * Cases 1 to 5 set the status filter and request page one of orders. Case 6 requests page one
	 * of refunds and leaves orderStatusCode unchanged. Any other value does nothing. TabLayout
	 * selection, onRefresh, onResume and order-change replies all go through here.
	 */
	private void selectTab(final int tabPosition) {

		switch (tabPosition) {
			case 1:
				orderStatusCode = "";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("", true, rankAscending);
				}
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				currentTab = tabPosition;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case 2:
				orderStatusCode = "await_pay";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("await_pay", true, rankAscending);
				}
				currentTab = tabPosition;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case 3:
				orderStatusCode = "await_ship";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("await_ship", true, rankAscending);
				}
				currentTab = tabPosition;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case 4:
				orderStatusCode = "shipped";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("shipped", true, rankAscending);
				}
				currentTab = tabPosition;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case 5:
				orderStatusCode = "finished";
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getOrderList("finished", true, rankAscending);
				}
				currentTab = tabPosition;
				refundListView.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				break;
			case 6:
				if (application.getCart() != null && !TextUtils.isEmpty(application.getCart().getId())) {
					orderRequest.getRefundList("", true, rankAscending);
				}
				currentTab = tabPosition;
				refundListView.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * Serves the given pages and titles by position. titles must have at least as many entries as
	 * the page list, or getPageTitle fails with an out-of-range index.
	 */
	public class TabPageAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;
		private String[] titles;

		public TabPageAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
			super(fm);
			this.fragments = fragmentList;
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for positions it has not created yet, so each
			// page instance is built once in initViews and then reused.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
