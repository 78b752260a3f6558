/*
 * Shows one product's detail page and drives its cart, coupon, favourite and spec-selection
 * actions. onCreateView reads the goods id and related extras from the launching intent and asks
 * the goods presenter for the detail. Every presenter reports back to onHttpResponse, keyed by
 * request type. The "goods/detail" result fills prices, banner, favours and related goods, then
 * requests comments and the shop config. The "merchant/config" result then requests the cart list,
 * whose result sets the cart count and purchase buttons. Selected spec values live in the shared
 * SpecSelection singleton. Actions that need a login start the login screen with a distinct
 * request code and continue in onActivityResult.
 */
package com.telnotix.module.goods.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.banner.TelnoTixBannerView;
import com.telnotix.component.cart.CartManager;
import com.telnotix.component.cart.CommentManager;
import com.telnotix.component.cart.GoodsDescPresenter;
import com.telnotix.component.cart.GoodsDetailManager;
import com.telnotix.component.cart.NearbyShopRequest;
import com.telnotix.component.cart.RedPaperPresenter;
import com.telnotix.component.timecount.TelnoTixCountDownView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.expand.common.dialog.SpecificationDialog;
import com.telnotix.hamster.activity.TelnoTixFullScreenViewPagerActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.adapter.BrowseHistoryManager;
import com.telnotix.hamster.balance.BalanceFragmentActivity;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_RELATED_GOOD;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.AttrValue;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.GoodsInfo2;
import com.telnotix.hamster.order.ResponseListener;
import com.telnotix.module.goods.BuyNowActivity;
import com.telnotix.module.goods.GoodsCartOperator;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.GoodsSelectListener;
import com.telnotix.module.goods.OnAddToCartAnimationLitsener;
import com.telnotix.module.goods.adapter.CartAdapter;
import com.telnotix.module.goods.adapter.PropertyAdapter;
import com.telnotix.module.goods.adapter.SpecSelection;
import com.telnotix.module.goods.model.Product;
import com.telnotix.module.goods.view.BottomElasticScrollView;
import com.telnotix.module.goods.view.CouponDialog;
import com.telnotix.module.goods.view.FixListView;
import com.telnotix.module.goods.view.GoodsCommetView;
import com.telnotix.module.goods.view.OnScrollChangeListener;
import com.telnotix.module.goods.view.RedPaperDialog;
import com.telnotix.module.goods.view.RelatedGoodsLayout;
import com.telnotix.module.goods.view.ScreenUtils;
import com.telnotix.module.goods.view.ScrollViewWrapper;
import com.telnotix.module.goods.view.TopElasticScrollView;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.TimeUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends GoodsDetailBaseFragment implements OnClickListener, CartAdapter.CartItemCallback,
		GoodsSelectListener, GoodsCartOperator, GoodsCheckListener, HttpResponseListener2 {
	
	/**
	 * The three second-page panes (property list, description web view, error view) are swapped by
	 * switchTab so that only one of them is visible at a time.
	 */
	TopElasticScrollView pageTwoListView;
	
	TopElasticScrollView pageTwoWebView;
	
	TopElasticScrollView pageTwoErrorView;
	
	/**
	 * Hidden in bindBottomTabs and made visible the first time the scroll wrapper reports the
	 * second page (state 1).
	 */
	View bottomToolbar;
	
	CouponDialog couponDialog;
	
	RedPaperPresenter dialogHelper;
	
	GridLayout myLoveGrid;
	View myLoveContainer;
	
	/**
	 * Goods id remembered when an add-to-cart control is tapped, so that onActivityResult can add
	 * one unit of it after a login or buy-now round trip.
	 */
	String pendingGoodsId;
	
	LinearLayout commentContainer;
	
	ArrayList<TelnoTix_PHOTO> bannerPhotos;
	
	private TextView briefText;

	private TextView promotePriceText;
	private TextView marketPriceText;
	private LinearLayout mobileBuyLayout;
	private TextView mobileDiscountText;
	private LinearLayout favourLayout;
	private GridLayout favourGrid;

	private TextView loadingText;

	private TextView cityInfoText;
	private LinearLayout cityItemLayout;

	private LinearLayout sellerLayout;
	private TextView sellerNameText;
	private RelativeLayout tabOneLayout;
	private RelativeLayout tabTwoLayout;
	private TextView tabOneText;
	private TextView tabTwoText;
	private WebView descWebView;
	private TextView shopManageModeText;
	
	private ImageView promoteImage;

	private String sellerId;
	
	/**
	 * Delivery area id, read from the "userInfo" preferences and replaced when the area picker
	 * (request code 2) returns a city id.
	 */
	private String areaId = "";
	
	private String objectId = "";
	
	/**
	 * Starts as the intent's "rec_type" extra and is overwritten by the goods' activity type on
	 * each successful detail response; it is sent along with cart additions and detail reloads.
	 */
	private String recType = "";

	private LinearLayout redPaperLayout;
	private View redPaperButton;

	private LinearLayout categoryLayout;
	private TextView specText;
	private TextView categoryText;

	private LinearLayout commentLayout;
	private TextView commentCountText;

	private View headlineView;

	private LinearLayout consultLayout;
	/**
	 * Price of the current goods, chosen by one of the update*Price methods according to the
	 * activity type; the spec dialog and buy-now screen receive this value.
	 */
	private String currentPrice;

	private CommentManager commentPresenter;

	private PropertyAdapter propertyAdapter;
	
	private ListView propertyList;
	
	private View notInfoView;
	
	/**
	 * Index of the coupon whose claim is in flight; the "receive/coupon" response marks that list
	 * entry as received.
	 */
	private int pendingPosition;
	
	private String goodsId;
	
	private CartManager cartPresenter;
	
	private String extraText;
	
	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;

	private TextView serviceInfoText;
	private String sendInfo;
	
	private TextView positiveCommentText;
	private NearbyShopRequest shopConfigPresenter;
	private String productId;
	/**
	 * Pipe-separated attribute value ids of the chosen product, one per spec group, in the same
	 * order as the goods' specification list; the detail response uses it to preselect values.
	 */
	private String productGoodsAttr;
	private TextView selectedSpecText;
	private LinearLayout selectedSpecLayout;
	private ArrayList<TelnoTix_PHOTO> photoList = new ArrayList<TelnoTix_PHOTO>();
	private GoodsDetailManager goodsSpecPresenter;
	
	private ArrayList<GoodsAttr> specifications = new ArrayList<GoodsAttr>();   //规格
	/**
	 * Products of a related goods item, filled by the "goods/product/specification" response and
	 * passed to the spec dialog.
	 */
	private ArrayList<Product> specProducts = new ArrayList<Product>();
	
	/**
	 * These four fields are captured when a related item asks to choose specs, and are read later,
	 * when the spec response arrives, to fill the dialog.
	 */
	private String relatedGoodsId;
	private String relatedProductId;
	private String relatedGoodsName;
	private String relatedPrice;
	
	/**
	 * Price text last saved by SpecificationCallback.updateCart; the next detail response writes
	 * it into the selected-spec label.
	 */
	private String updatedPriceText;
	/**
	 * Cart quantity of this goods for the current seller; it decides whether updateCartButtons
	 * shows the add button or the +/- editor.
	 */
	private int cartCount = 0;
	
	/**
	 * 商品详情顶部图片的轮播
	 */
	TelnoTixBannerView<TelnoTix_PHOTO> detailBanner;
	
	/**
	 * 商品详情促销、团购活动的计时器
	 */
	TelnoTixCountDownView promotionCountDown;
	
	/**
	 * 商品信息
	 */
	public GoodsDescPresenter goodsPresenter;

	/**
	 * Request codes for the login screen and the buy-now screen; onActivityResult branches on them
	 * to resume the action that needed them.
	 */
	public static final int requestLogin = 10010;
	
	private final int requestRedPaperLogin = 10011;
	
	private final int requestCartLogin = 10012;
	
	private final int requestBuyLogin = 10013;
	
	private final int requestCommentLogin = 10014;
	
	private final int requestSpecBuy = 10015;
	
	private final int requestAttrLogin = 10020;

	/**
	 * Not request codes: the buy-now screen returns these as resultCode for requestSpecBuy, asking
	 * the fragment to add the item to the cart.
	 */
	private final int resultCartLogin = 10016;
	
	private final int resultBuyLogin = 10017;
	
	private final int requestProductLogin = 10019;
	
	/**
	 * Set after a login started from the red-paper button; the next successful detail response
	 * opens the coupon dialog and clears it.
	 */
	private boolean showRedPaperAfterLogin = false;
	
	/**
	 * Sum of the prices of the first values of every attribute group of type "1"; prepareCartCache
	 * recomputes it, and it is added to the displayed price.
	 */
	private float extraPriceSum = 0;
	
	ImageView cartDeleteButton;
	
	TextView cartCountText;
	
	ImageView cartAddButton;
	
	LinearLayout editCartLayout;

	View headerView;
	
	View footerView;

	public ScrollViewWrapper scrollWrapper;

	OnAddToCartAnimationLitsener addToCartAnimListener;
	
	GoodsSelectListener goodsActionListener;
	
	GoodsCheckListener detailPageListener;
	
	ResponseListener cartResultListener;
	
	TextView addToCartButton;
	
	View chooseAttrView;
	
	TextView goodsNumberBadge;
	
	/**
	 * True from showSpecDialog until the dialog reports dismissal; while true, cart responses push
	 * the new count into the open dialog.
	 */
	boolean specDialogShowing = false;
	
	/**
	 * 选择规格的窗口
	 */
	SpecificationDialog specDialog;
	
	/**
	 * 底部滚动界面
	 */
	BottomElasticScrollView bottomScrollView;
	
	SpecificationCallback specCallback;
	
	/**
	 * 详情界面
	 */
	private GoodsDetailCallback detailCallback = null;

	/**
	 * Guards the description request so that it is sent only once per swipe to page two; the
	 * "goods/desc" response sets it back to true when the HTML comes back empty.
	 */
	boolean needsReload = true;


	/**
	 * The host must be a GoodsDetailActivity, or the cast throws. The optional listeners stay null
	 * unless the host implements them, and both the add-to-cart animation and the forwarding of
	 * cart results call through them.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (GoodsDetailActivity) activity;
		// Registered here and unregistered in onDetach, so onEvent receives bus messages only
		// while the fragment is attached.
		EventBus.getDefault().register(this);

		if (activity instanceof OnAddToCartAnimationLitsener) {
			this.addToCartAnimListener = (OnAddToCartAnimationLitsener) activity;
		}
		if (activity instanceof GoodsSelectListener) {
			this.goodsActionListener = (GoodsSelectListener) activity;
		}
		if (activity instanceof GoodsCheckListener) {
			this.detailPageListener = (GoodsCheckListener) activity;
		}
		if (activity instanceof ResponseListener) {
			this.cartResultListener = (ResponseListener) activity;
		}
	}

	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}
	
	/**
	 * Preferences are read before initViews because bindHeaderViews fills the city label from
	 * them. The shop-config and spec presenters are created only once and survive view recreation.
	 * initData runs last because its responses write into the views bound above.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_layout_new,
				null);
		userPrefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		areaId = userPrefs.getString("area_id", "");
		
		if(shopConfigPresenter == null) {
			shopConfigPresenter  = new NearbyShopRequest(getActivity());
			shopConfigPresenter.addResponseListener(this);
		}
		if (goodsSpecPresenter == null) {
			goodsSpecPresenter = new GoodsDetailManager(activity);
			goodsSpecPresenter.addResponseListener(this);
		}
		
		initViews(view);
		initData();
		
		return view;
	}
	
	// 用户进入该界面时，加载数据并且更新数据的展现
	private void initData() {
		initPresenters();
		loadGoodsFromIntent();
	}

	/**
	 * Binding order matters: bindCountDownView looks up its view inside headerView, which
	 * bindHeaderViews sets. On the first call goodsPresenter is still null, so bindBottomTabs'
	 * switchTab("one") shows the web view pane.
	 */
	private void initViews(View view) {
		//计算商品图片的大小，用以显示我的最爱的列表界面
		itemSize = (ScreenUtils.getScreenWidth(this.activity)
				- ScreenUtils.dip2px(activity, 10) * 4)
				/3;
		bindScrollViews(view);
		bindHeaderViews(view);
		bindCountDownView(view);
		bindCommentView(view);
		bindFooterViews(view);
		initWebView(view);
		bindPropertyList(view);
		bindBottomTabs(view);
	}
	
	private void bindCommentView(View view){
		commentContainer = (LinearLayout) view.findViewById(R.id.commentView_in);
	}

	void bindCountDownView(View view) {
		promotionCountDown = (TelnoTixCountDownView) headerView.findViewById(R.id.ll_promotion_time);
		promotionCountDown.setVisibility(View.GONE);
	}

	void bindHeaderViews(View view) {
		headerView = view.findViewById(R.id.pageone_headerview);
		addToCartButton = (TextView) view.findViewById(R.id.add_to_cart_tv);
		editCartLayout = (LinearLayout) headerView.findViewById(R.id.ll_edit_cart);
		cartCountText = (TextView) headerView.findViewById(R.id.goods_number);
		cartDeleteButton = (ImageView) headerView.findViewById(R.id.cart_edit_delete);
		cartAddButton = (ImageView) headerView.findViewById(R.id.cart_edit_add);

		addToCartButton.setOnClickListener(this);
		cartDeleteButton.setOnClickListener(this);
		cartAddButton.setOnClickListener(this);
		
		chooseAttrView = view.findViewById(R.id.choose_attr);
		// A non-empty cart id on the app is the login test used throughout this class; when it
		// holds, the dialog opens with the loaded goods' specs, products and current price and
		// with the send flag true, otherwise the login screen is started with requestAttrLogin.
		chooseAttrView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
					if (TextUtils.isEmpty(productGoodsAttr) || productGoodsAttr.equals("")) {
						showSpecDialog(activity, goodsPresenter.goods.specification,
								goodsPresenter.goods.getBrief(), goodsId, sellerId,
								currentPrice, goodsPresenter.goods.getProducts(), true);
					} else {
						showSpecDialog(activity, goodsPresenter.goods.specification,
								goodsPresenter.goods.getBrief(), goodsId, sellerId,
								currentPrice, goodsPresenter.goods.getProducts(), true);
					}

				} else {
					requireLogin(requestAttrLogin);
				}


			}
		});
		
		goodsNumberBadge = (TextView) view.findViewById(R.id.goods_number_2);
		detailBanner = (TelnoTixBannerView) headerView.findViewById(R.id.detail_banner);
		// Makes the banner square and as wide as the screen.
		ViewGroup.LayoutParams detailBanner_layoutParams = detailBanner.getLayoutParams();
		detailBanner_layoutParams.width = ScreenUtils.getScreenWidth(this.activity);
		detailBanner_layoutParams.height = detailBanner_layoutParams.width;
		
		shopManageModeText = (TextView)headerView.findViewById(R.id.tv_shop_manage_mode);
		briefText = (TextView) headerView.findViewById(R.id.good_brief);
		promotePriceText = (TextView) headerView.findViewById(R.id.promote_price);
		marketPriceText = (TextView) headerView.findViewById(R.id.market_price);
		marketPriceText.getPaint().setAntiAlias(true);
		// Strikes through the market price so that it reads as the original price next to the
		// promoted one.
		marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		promoteImage=(ImageView) headerView.findViewById(R.id.tv_shop_cuxiao);
		
		mobileBuyLayout = (LinearLayout) headerView.findViewById(R.id.ll_mobile_buy);
		mobileDiscountText = (TextView) headerView.findViewById(R.id.tv_mobile_discount);
		favourLayout = (LinearLayout) headerView.findViewById(R.id.ll_goodsdetail_favour_item);
		favourGrid = (GridLayout) headerView.findViewById(R.id.mgv_favour);
		redPaperLayout = (LinearLayout) headerView.findViewById(R.id.goodsdetail_redpaper_ll);
		redPaperLayout.setVisibility(View.GONE);
		redPaperButton = headerView.findViewById(R.id.goodsdetail_redpaper_iv);
		redPaperButton.setOnClickListener(this);
		categoryLayout = (LinearLayout) headerView.findViewById(R.id.good_category_item);
		categoryLayout.setVisibility(View.GONE);
		selectedSpecText = (TextView) headerView.findViewById(R.id.goods_selected);
		selectedSpecLayout = (LinearLayout)headerView.findViewById(R.id.goods_selected_lin);
		specText = (TextView) headerView.findViewById(R.id.specification_text);
		categoryText = (TextView) headerView.findViewById(R.id.good_category);
		specText.setSingleLine(false);
		categoryLayout.setOnClickListener(this);
		cityInfoText = (TextView) headerView.findViewById(R.id.good_cityinfo);
		cityInfoText.setText(userPrefs.getString("sendArea", ""));
		cityItemLayout = (LinearLayout) headerView.findViewById(R.id.good_city_item);
		cityItemLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

			}
		});
		
		serviceInfoText = (TextView) headerView.findViewById(R.id.good_serviceinfo);
		
		bindSellerViews();
		commentLayout = (LinearLayout) headerView.findViewById(R.id.goods_comment);
		commentCountText = (TextView) headerView.findViewById(R.id.gooddetail_commit_num);
		positiveCommentText = (TextView) headerView.findViewById(R.id.positive_comment);
		commentLayout.setOnClickListener(this);
		headlineView = headerView.findViewById(R.id.headline);
	}

	void bindFooterViews(View view) {
		footerView = view.findViewById(R.id.pageone_footerview);
		footerView.findViewById(R.id.foottext).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						scrollWrapper.scrollToPageTwo();
					}
				});
		consultLayout = (LinearLayout) footerView.findViewById(R.id.gooddetail_consult);
		consultLayout.setOnClickListener(this);
		loadingText = (TextView) footerView.findViewById(R.id.load_text);
		bindMyLoveLayout(footerView);
	}

	private void bindSellerViews() {
		sellerNameText = (TextView) headerView.findViewById(R.id.seller_name);
		sellerLayout = (LinearLayout) headerView.findViewById(R.id.foot_seller_toshop_item);
		sellerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	}

	/**
	 * Must run before the shop config request in the detail handler, because it sets sellerId,
	 * which that request and every cart call use. Sellers whose manage mode is "self" get the
	 * extra label; when there is no seller, the row is hidden and sellerId keeps its previous
	 * value.
	 */
	private void showSellerInfo(){
		if (goodsPresenter.seller != null) {
			sellerId = goodsPresenter.seller.getId()+"";
			sellerNameText.setText(goodsPresenter.seller.getName());
			if( goodsPresenter.seller.getManageMode().equals("self")){
				shopManageModeText.setVisibility(View.VISIBLE);
				briefText.setText(goodsPresenter.goods.getBrief()+"");
			}else{
				shopManageModeText.setVisibility(View.GONE);
				briefText.setText(goodsPresenter.goods.getBrief()+"");
			}
		} else {
			sellerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Recreated on every onCreateView; each presenter reports to this fragment's onHttpResponse
	 * under its own request type.
	 */
	private void initPresenters() {
		commentPresenter = new CommentManager(getActivity());
		commentPresenter.addResponseListener(this);
        goodsPresenter = new GoodsDescPresenter(getActivity());
        goodsPresenter.addResponseListener(this);
        cartPresenter = new CartManager(activity);
        cartPresenter.addResponseListener(this);
	}

	/**
	 * The detail request is answered in onHttpResponse under "goods/detail"; the same five values
	 * are reused by every later detail reload.
	 */
	private void loadGoodsFromIntent() {
		goodsId = getActivity().getIntent().getStringExtra("goods_id");
		objectId = getActivity().getIntent().getStringExtra("object_id");
		recType = getActivity().getIntent().getStringExtra("rec_type");
		productId = getActivity().getIntent().getStringExtra("product_id");
		productGoodsAttr = getActivity().getIntent().getStringExtra("product_goods_attr");
		Logger.info("==="+"product_id=="+productId+"=="+productGoodsAttr);
		goodsPresenter.loadGoodsDetail(goodsId,objectId,recType,true,productId);
	}
	
	/**
	 * Set when the detail request fails; addToCart then shows an off-shelf message instead of
	 * calling the cart presenter.
	 */
	public boolean isOffShelf = false;
	
	/**
	 * Does nothing when the goods have no pictures. Otherwise it copies them into bannerPhotos,
	 * loads each image by URL, and on a tap opens the full-screen pager with every picture URL,
	 * the count and the tapped position.
	 */
	private void setupBanner() {
		int size = goodsPresenter.goods.getPictures().size();
		TelnoTix_PHOTO[] photos = new TelnoTix_PHOTO[goodsPresenter.goods.getPictures().size()];
		bannerPhotos = new ArrayList<TelnoTix_PHOTO>();
		if(photos.length>0){
			for (int i = 0; i < size; i++) {
				photos[i] = goodsPresenter.goods.getPictures().get(i);
				bannerPhotos.add(goodsPresenter.goods.getPictures().get(i));
			}
			detailBanner.setBannerStyle(1);
			detailBanner.setOnBannerImageListener(new TelnoTixBannerView.BannerImageLoader<TelnoTix_PHOTO>() {

				@Override
				public void displayImage(ImageView imageView, TelnoTix_PHOTO photo) {
					Logger.info("===detailBanner==1="+photo.getUrl());
					ImageLoader.getInstance().displayImage(photo.getUrl(), imageView);
				}
			});

			detailBanner.setOnBannerClickListener(new TelnoTixBannerView.BannerClickListener() {

				@Override
				public void onBannerClick(View view, int position) {
					Logger.info("===detailBanner==2=");

					Intent intent = new Intent(getActivity(),
							TelnoTixFullScreenViewPagerActivity.class);
					intent.putExtra("position", position);
					ArrayList<String> photo = new ArrayList<String>();
					for (int j = 0; j < goodsPresenter.goods.getPictures().size(); j++) {
						photo.add(goodsPresenter.goods.getPictures().get(j).getUrl());
					}

					intent.putExtra("size", goodsPresenter.goods.getPictures().size());
					intent.putExtra("pictures", photo);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.my_scale_action,
							R.anim.my_scale_action);
				}
			});
			for (int i = 0; i < bannerPhotos.size(); i++) {
				Logger.info("===position==="+bannerPhotos.get(i).getSmall());
			}
			detailBanner.setImages(bannerPhotos);
		}
	}

	/**
	 * The host must also implement GoodsDetailCallback. The wrapper reports state 0 for the first
	 * page and 1 for the second. The description is requested on the first arrival at page two,
	 * and only while descHtml is still empty.
	 */
	private void bindScrollViews(View view) {
		detailCallback = (GoodsDetailCallback)this.getActivity(); 
		scrollWrapper = (ScrollViewWrapper) view.findViewById(R.id.gooddetail_sc);
		scrollWrapper.setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(int state) {
				switch (state) {
					case 0:
						loadingText.setText(R.string.detail_refresh_list_push);
						activity.onPageOneShown();
						break;
					case 1:
						bottomToolbar.setVisibility(View.VISIBLE);
						loadingText.setText(R.string.detail_refresh_list_pull);
						if(needsReload){
							if(TextUtils.isEmpty(goodsPresenter.descHtml)){
								needsReload = false;
								goodsPresenter.loadGoodsDesc(""+goodsId,productId);
							}
						}
						activity.onPageTwoShown();
						break;
				}
			}
		});
		bottomScrollView = (BottomElasticScrollView) view.findViewById(R.id.page_one_goodsdetail);
		pageTwoErrorView  = (TopElasticScrollView) view.findViewById(R.id.page_two_errorview);
		pageTwoWebView = (TopElasticScrollView) view.findViewById(R.id.page_two_webview);
		pageTwoListView = (TopElasticScrollView) view.findViewById(R.id.page_two_listview);
		// Each elastic child gets the wrapper as its parent so that overscrolling it can move the
		// wrapper between pages.
		pageTwoErrorView.setParentScrollView(scrollWrapper);
		pageTwoWebView.setParentScrollView(scrollWrapper);
		pageTwoListView.setParentScrollView(scrollWrapper);
		bottomScrollView.setParentScrollView(scrollWrapper);
	}

	void bindBottomTabs(View view) {
		bottomToolbar = view.findViewById(R.id.buttom_toolbar);
		bottomToolbar.setVisibility(View.INVISIBLE);
		tabOneLayout = (RelativeLayout) view.findViewById(R.id.tabOne_item);
		tabTwoLayout = (RelativeLayout) view.findViewById(R.id.tabTwo_item);
		tabOneText = (TextView) view.findViewById(R.id.tabone_text);
		tabTwoText = (TextView) view.findViewById(R.id.tabtwo_text);
		tabOneLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab("one");
			}
		});
		tabTwoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab("two");
			}
		});
		switchTab("one");
	}

	/**
	 * Tab one shows the HTML description, or the error pane while no description has loaded. Tab
	 * two shows the property list, but only when the goods stored in SpecSelection has properties,
	 * and it scrolls that list back to the top.
	 */
	private void switchTab(String tab) {
		ColorStateList normal = getResources().getColorStateList(R.color.filter_text_color);
		if ("one".equals(tab)) {
			tabOneText.setTextColor(Color.RED);
			tabTwoText.setTextColor(normal);
			pageTwoListView.setVisibility(View.GONE);
			if(goodsPresenter != null && TextUtils.isEmpty(goodsPresenter.descHtml)){
				pageTwoErrorView.setVisibility(View.VISIBLE);
				pageTwoWebView.setVisibility(View.GONE);
			}else{
				pageTwoErrorView.setVisibility(View.GONE);
				pageTwoWebView.setVisibility(View.VISIBLE);
			}
		} else if ("two".equals(tab)) {
			tabOneText.setTextColor(normal);
			tabTwoText.setTextColor(Color.RED);
			pageTwoWebView.setVisibility(View.GONE);
			if(SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0){
				pageTwoListView.setVisibility(View.VISIBLE);
				propertyList.setSelection(0);
				pageTwoErrorView.setVisibility(View.GONE);
			}else{
				pageTwoListView.setVisibility(View.GONE);
				pageTwoErrorView.setVisibility(View.VISIBLE);
			}
		}
	}

	void bindMyLoveLayout(View view){
		myLoveGrid = (GridLayout) view.findViewById(R.id.goodsdetail_mylove_goods_layout);
		myLoveContainer = view.findViewById(R.id.goodsdetail_mylove_in);
		myLoveContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Rebuilds the "my love" grid from at most six related goods; the section is hidden when there
	 * are none. Each item's callbacks open another detail page, check and start a login
	 * (requestCartLogin), request specs for a spec choice, or start the add-to-cart animation.
	 */
	void showRelatedGoods(){
		myLoveGrid.removeAllViews();
		int size = 0;
		if (goodsPresenter.relatedGoods.size()>=6) {
			size = 6;
		}else{
			size = goodsPresenter.relatedGoods.size();
		}
		Logger.info("===size==="+size);
			if (size == 0) {
				myLoveContainer.setVisibility(View.GONE);
			} else {
				myLoveContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					
					RelatedGoodsLayout itemView = (RelatedGoodsLayout) LayoutInflater.from(this.getActivity())
				            .inflate(R.layout.item_goodsdetail_mylove, null);
					itemView.bindData(goodsPresenter.relatedGoods.get(i));
					itemView.setRelatedGoodsLayoutClickListener(new RelatedGoodsLayout.RelatedGoodsClickListener() {
						
						@Override
						public void onGoodsClick(String goodId) {
							Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
							intent.putExtra("goods_id", goodId);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
						
						@Override
						public boolean isLogin() {
							if (app.getCart() != null &&
									!TextUtils.isEmpty(app.getCart().getId())) {
								return true;
							}else{
								return false;
							}
						}
						
						@Override
						public void toLogin() {
							startActivityForResult(new Intent(activity, TelnoTixLoginActivity.class), requestCartLogin);
						}

						// Captures the related goods' id, product id, specs, name and the current
						// price, then requests its product list; the "goods/product/specification"
						// response opens the dialog with these saved values.
						@Override
						public void onChooseSpec(Context context,TelnoTix_RELATED_GOOD goodsModel) {
							Logger.info("===Isend==000");
							relatedGoodsId = "" + goodsModel.getId();
							relatedProductId = goodsModel.getProduct_id();
							specifications = goodsModel.getSpecifications();
							relatedGoodsName = goodsModel.getGood_name();
							relatedPrice = currentPrice;

							goodsSpecPresenter.requestSpecification(""+goodsModel.getId());
						}

						@Override
						public void onAddToCart(int[] location, OnAddToCartAnimationLitsener.UpdateType type,String goodsId,int goodsNumber,String productId) {
							Logger.info("===Isend=="+productId);
							animateAddToCart(location,type,goodsId, goodsNumber,productId);
						}
					});
					// Image area is itemSize square, and each cell gets a 10dp top and left
					// margin, matching the gap used in the itemSize formula.
					LinearLayout.LayoutParams headerView_layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
					itemView.getImageViewLL().setLayoutParams(headerView_layoutParams);
					GridLayout.LayoutParams params =new GridLayout.LayoutParams();
					params.setMargins(ScreenUtils.dip2px(activity, 10), ScreenUtils.dip2px(activity, 10), 0, 0);
					itemView.setLayoutParams(params);
					myLoveGrid.addView(itemView);
				}
			}
	}
	
	int itemSize = 0;

	/**
	 * The dialog is created once and reused; on reuse, updateData replaces the specs, brief, ids
	 * and price, and the product list is set separately just below. On close, the chosen product
	 * id and attribute string are kept, the detail and description are reloaded for that product,
	 * and the host's productChangeListener is told the new id.
	 */
	public void showSpecDialog(Context context,
							   ArrayList<GoodsAttr> attrList,
							   String brief,
							   final String goodsId,
							   String sellerId,
							   String commonPrice,
							   ArrayList<Product> products,
							   Boolean isSend){
		specDialogShowing = true;
		if(specDialog == null){
			specDialog = new SpecificationDialog(context, attrList, brief, goodsId ,sellerId,
					commonPrice , products);
		}else{
			specDialog.updateData(attrList, brief, goodsId ,sellerId, commonPrice);
		}

		if(specCallback == null){
			specCallback = new SpecificationCallback();
		}
		Logger.info("===Isend==111=="+isSend);
		specDialog.setProductList(products);
		specDialog.setSendFlag(isSend);
		specDialog.setCartListener(specCallback);
		specDialog.show();
		specDialog.submitChoice();
		specDialog.setCloseListener(new SpecificationDialog.OnCloseListener() {
			@Override
			public void onClose(String productId,String product_goods_attr) {

				Logger.info("===product_id=="+productId+"="+product_goods_attr);
				ProductFragment.this.productId = productId;
				ProductFragment.this.productGoodsAttr = product_goods_attr;

				goodsPresenter.loadGoodsDetail(goodsId,objectId,recType,true,productId);
				goodsPresenter.loadGoodsDesc(""+goodsId,productId);
				if (activity.productChangeListener != null) {
					activity.productChangeListener.onProductIdChanged(ProductFragment.this.productId);
				}
			}
		});
	}

	/**
	 * Delegates to the host's animation listener, which must be set in onAttach.
	 */
	private void animateAddToCart(int[] location,OnAddToCartAnimationLitsener.UpdateType type, String goodsId,
			int count,String productId) {
		addToCartAnimListener.startAddToCartAnimation(location,type, goodsId, count,productId);
	}

	/**
	 * 加载属性列表
	 */
	public void bindPropertyList(View view) {
		propertyList = (FixListView) view
				.findViewById(R.id.property_list);
	}
	
	/**
	 * 获取详情页显示的高度
	 */
	private int getWebViewHeight(){
		// Leaves room for three 48dp bars and the status bar; for example, a 1920px screen where
		// 48dp is 144px and the status bar is 72px gives 1920 - 432 - 72 = 1416px.
		int height = ScreenUtils.getScreenHeight(this.activity)
				- ScreenUtils.dip2px(activity, 48) * 3
				//Title的height
				- ScreenUtils.getStatusBarHeight(this.activity);
		return height;
	}
	
	/**
	 * The empty-state view and the web view get the same height so that swapping them does not
	 * change the page-two layout.
	 */
	public void initWebView(View view) {
		notInfoView = view.findViewById(R.id.not_info);
		notInfoView.setVisibility(View.VISIBLE);
		notInfoView.getLayoutParams().height = getWebViewHeight();
		descWebView = (WebView) view.findViewById(R.id.my_web);
		descWebView.getLayoutParams().height = getWebViewHeight();
		descWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url){
				return super.shouldOverrideUrlLoading(view,url);
			}
		});
		// Starts at 25% scale; together with the wide viewport and overview mode set below, this
		// lets wide description pages fit the screen width.
		descWebView.setInitialScale(25);
		WebSettings webSettings = descWebView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持js
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
		webSettings.setSupportZoom(true); // 可以缩放
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	/**
	 * Mobile-buy pricing: the activity price plus extraPriceSum, or blank when that price parses
	 * to zero. For example, an activity price of "99" with extraPriceSum 5 shows
	 * formatPrice("104.0"). A parse failure only skips the price texts; the discount row below is
	 * still filled and shown.
	 */
	private void updateNormalPrice() {
		try {
			currentPrice = goodsPresenter.goods.getActivityPrice();
			if (PriceUtil.toFloat(currentPrice) == 0) {
				promotePriceText.setText("");
			} else {
				promotePriceText.setText( PriceUtil.formatPrice(""  + (PriceUtil.toFloat(currentPrice) + extraPriceSum)));
			}
			marketPriceText.setText(resources.getString(R.string.market_price)
					+ PriceUtil.formatPrice(goodsPresenter.goods.getShopPrice()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mobileDiscountText.setText(goodsPresenter.goods.getMobileDiscount());
		mobileBuyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Prefers the promote price when it is non-empty and falls back to the activity price; the
	 * market price is appended as it comes from the server, without formatPrice.
	 */
	private void updatePromotePrice() {
		try {
			if(!TextUtils.isEmpty(goodsPresenter.goods.getPromotePrice()) && !goodsPresenter.goods.getPromotePrice().equals("")){
				currentPrice = goodsPresenter.goods.getPromotePrice();
			}else{
				currentPrice = goodsPresenter.goods.getActivityPrice();
			}
			if (PriceUtil.toFloat(currentPrice) == 0) {
				promotePriceText.setText("");
			} else {
				promotePriceText.setText( PriceUtil.formatPrice(""  + (PriceUtil.toFloat(currentPrice) + extraPriceSum)));
			}
			marketPriceText.setText(resources.getString(R.string.market_price)
					+ goodsPresenter.goods.getMarketPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The countdown is shown only when a promote end date exists. It hides again if TimeUtil
		// returns no remaining-time text, and it starts ticking only for a positive remaining
		// time.
		if (goodsPresenter.goods.getPromoteEndDate()!=null && goodsPresenter.goods.getPromoteEndDate().length()>0) {
			promotionCountDown.setVisibility(View.VISIBLE);
		} else {
			promotionCountDown.setVisibility(View.GONE);
		}
		promotionCountDown.setText(goodsPresenter.goods.getActivityLabel());
		promotionCountDown.setTextUser(goodsPresenter.goods.getActivityUserLabel());
		
		if (goodsPresenter.goods.getPromoteEndDate()!=null && goodsPresenter.goods.getPromoteEndDate().length()>0) {
			String str = TimeUtil.getLeftTimeText(goodsPresenter.goods.getPromoteEndDate());

			if (str.length()==0) {
				promotionCountDown.setVisibility(View.GONE);
			} else {
				long time = TimeUtil.getLeftTimeMillis(goodsPresenter.goods.getPromoteEndDate());
				if (time > 0) {
					promotionCountDown.setTime(time);
					promotionCountDown.start();
				}
				promotionCountDown.setVisibility(View.VISIBLE);
			}
		} else {
			promotionCountDown.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Regular pricing from the shop price; the market price text is replaced only when the server
	 * sent one, so otherwise it keeps whatever an earlier load put there.
	 */
	private void updateShopPrice(){
		try {
			currentPrice = goodsPresenter.goods.getShopPrice();
			if (PriceUtil.toFloat(currentPrice) == 0) {
				promotePriceText.setText("");
			} else {
				promotePriceText.setText( PriceUtil.formatPrice(""  + (PriceUtil.toFloat(currentPrice) + extraPriceSum)));
			}
			if (!TextUtils.isEmpty(goodsPresenter.goods.getMarketPrice())) {
				marketPriceText.setText(resources.getString(R.string.market_price)
						+ PriceUtil.formatPrice(goodsPresenter.goods.getMarketPrice()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Group-buy goods share the promotion layout, including the countdown.
	 */
	private void updateGroupPrice() {
		updatePromotePrice();
	}
	
	/**
	 * The total count and the positive-percent line are written only when comments exist. At most
	 * maxCommentCount items are inflated, so 8 loaded comments produce 5 rows.
	 */
	private void refreshComments() {
		commentContainer.removeAllViews();
		int size = commentPresenter.comments.size();
		
		if(size > 0){
			commentCountText.setText("(" + commentPresenter.pagination.getTotal() + resources.getString(R.string.comment_num) + ")");
			Spanned spanned = Html.fromHtml(
					"<font color=#d8261b>" + commentPresenter.commentPercent + "</font>" +
					"<font color=#333333>" + activity.getResources().getString(R.string.comment_type_positive) + "</font>");
			positiveCommentText.setText(spanned);
		}

		int maxCount = maxCommentCount;
		if (size > maxCount) {
			size = maxCount;
		}

		if (size == 0) {
			headlineView.setVisibility(View.GONE);
		} else {
			headlineView.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
            	GoodsCommetView itemView = (GoodsCommetView) LayoutInflater.from(activity)
                        .inflate(R.layout.goods_comment_item_new, null);
            	itemView.bindData(commentPresenter.comments.get(i));
    			commentContainer.addView(itemView);
			}
		}
	}
	
	private final int maxCommentCount = 5;

	/**
	 * Both objects are built lazily once; the dialog keeps the coupon list it was given at first
	 * creation, and its adapter reports claims back through receiveCoupon.
	 */
	private void showCouponDialog() {
		if (dialogHelper == null) {
			dialogHelper = new RedPaperPresenter(this.getActivity());
			dialogHelper.addResponseListener(this);
		}
		if (couponDialog == null)  {
			couponDialog = new CouponDialog(getActivity(), goodsPresenter.goods.getCoupons());
			couponDialog.adapter.setCouponListener(this);
		}
		couponDialog.show();
	}
	/***
	 * 初始化已选规格
	 */
	void prepareCartCache() {
		SpecSelection.getInstance().clear();
		extraPriceSum = 0;
		SpecSelection.getInstance().goods = goodsPresenter.goods;
		if (null != goodsPresenter.goods.specification && goodsPresenter.goods.specification.size() > 0) {
			for (int ii = 0; ii < goodsPresenter.goods.specification.size(); ii++) {
				GoodsAttr temp = goodsPresenter.goods.specification.get(ii);
				if (PriceUtil.toInt(temp.getAttrType()) != 0 && "1".equals(temp.getAttrType())) {
					AttrValue value = temp.getValues().get(0);
					extraPriceSum += PriceUtil.toFloat(value.getPrice());
					SpecSelection.getInstance().addSelected(value);
				}
			}
		}
	}

	/**
	 * Set by any successful login result; once true, every onResume reloads the detail. Because
	 * onActivityResult runs before onResume, the reload follows each login return.
	 */
	private boolean loggedIn = false;
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.info("isLogin:" + loggedIn);
		if (loggedIn) {
			if(goodsPresenter == null){
		        goodsPresenter = new GoodsDescPresenter(getActivity());
		        goodsPresenter.addResponseListener(this);
			}
			goodsPresenter.loadGoodsDetail(goodsId,objectId,recType,true,productId);
		}
		
		// The cart list is requested only after a "merchant/config" response has set
		// shopClosedFlag, and only when a cart id exists.
		if(app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId()) && !TextUtils.isEmpty(shopClosedFlag)){
			cartPresenter.requestCartList(true);
		}
		
	}
	
	/**
	 * Builds one "name : labels" line per spec group and joins the lines with newlines. Selected
	 * values are matched to a group by their parent name. A group with no match shows the "none"
	 * text when something else is selected, or all of its labels when nothing is selected at all.
	 */
	public String getAttrText() {
		String attrStr = "";
		String none = getResources().getString(R.string.none);
		boolean hasChoice = SpecSelection.getInstance().selectedValues.size() > 0;
		for (int i = 0; i < goodsPresenter.goods.specification.size(); i++) {
			GoodsAttr goodsModel = goodsPresenter.goods.specification.get(i);
			attrStr += goodsModel.getName();
			attrStr = attrStr + " : ";
			String selected = "";
			for (int j = 0; j < SpecSelection.getInstance().selectedValues
					.size(); j++) {
				AttrValue value = SpecSelection.getInstance().selectedValues
						.get(j);
				if (goodsModel.getName().compareTo(value.getParentName()) == 0) {
					selected = selected + value.getLabel();
					selected += "";
				}
			}

			if (null != selected && selected.length() > 0) {
				if (selected.endsWith("")) {
					selected = selected.substring(0, selected.length() - 1);
				}
				attrStr += selected;
			} else {
				if (hasChoice) {
					attrStr += none;
				} else {
					for (int k = 0; k < goodsModel.getValues().size(); k++) {
						attrStr += goodsModel.getValues().get(k).getLabel();
						if (k != goodsModel.getValues().size() - 1) {
							attrStr += "";
						}
					}
				}
			}
			if (i != goodsPresenter.goods.specification.size() - 1) {
				attrStr += "\n";
			}
		}
		return attrStr;
	}

	/**
	 * Opens the login screen for the given request code, slides it up from the bottom, and shows
	 * the not-logged-in message over the current page.
	 */
	void requireLogin(int requestCode) {
		startActivityForResult(new Intent(activity, TelnoTixLoginActivity.class),
				requestCode);
		activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		String txt = getResources().getString(R.string.no_login);
		MessageDialog dialog = new MessageDialog(activity, txt);
		dialog.show();
	}
	
	/**
	 * Before leaving, it adds the first value of any type-"1" group not yet in the selection. A
	 * missing goods number shows the network message instead. The "num" extra goes through
	 * Integer.valueOf, so a non-numeric goods number throws there. The buy-now screen returns
	 * through requestSpecBuy.
	 */
	void buyNow(int qty) {
		for (int i = 0; i < goodsPresenter.goods.specification.size(); i++) {
			GoodsAttr temp = goodsPresenter.goods.specification.get(i);

			if (PriceUtil.toInt(temp.getAttrType()) != 0
					&& "1".equals(temp.getAttrType())
					&& !SpecSelection.getInstance().containsAttr(temp.getName())) {
				AttrValue value = temp.getValues().get(0);
				SpecSelection.getInstance().addSelected(value);
			}
		}
		if (goodsPresenter.goods.getGoodsNumber() != null) {
			if (goodsPresenter != null && goodsPresenter.goods != null) {
				SpecSelection.getInstance().goods = goodsPresenter.goods;
			}
			Intent intent = new Intent(activity, BuyNowActivity.class);
			intent.putExtra("object_id", objectId);
			
			intent.putExtra("num", Integer.valueOf(goodsPresenter.goods.getGoodsNumber()));
			if (goodsPresenter.goods.getPictures().size()>0) {
				intent.putExtra("", goodsPresenter.goods.getPictures().get(0).getSmall());
			}
			intent.putExtra("goods_id", "" + goodsPresenter.goods.getGoodsId());
			intent.putExtra("price", currentPrice);
			intent.putExtra("store", goodsPresenter.goods.getGoodsNumber());
			startActivityForResult(intent, requestSpecBuy);
			activity.overridePendingTransition(R.anim.push_buttom_in,
					R.anim.push_buttom_out);
		} else {
			String msg = getResources().getString(R.string.check_the_network);
			MessageDialog dialog = new MessageDialog(activity,msg);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();
		}
		
	}
	

	// 领取红包
	@Override
	public void receiveCoupon(int position,String couponId) {
		// Stores the coupon's list index so that the "receive/coupon" response knows which entry
		// to mark.
		this.pendingPosition = position;
		dialogHelper.receiveCoupon(couponId);
	}
	
	public boolean isCollected = false;

	// 添加收藏
	public void collectGoods() {
		// The result arrives as "user/collect/create"; uncollectGoods' result arrives as
		// "user/collect/delete".
		goodsPresenter.collect(""+goodsPresenter.goods.getGoodsId());
	}

	// 取消收藏
	public void uncollectGoods() {
		goodsPresenter.uncollect(""+goodsPresenter.goods.getGoodsId());
	}
	
	boolean historySaved = false;

	/**
	 * 浏览记录
	 */
	private void saveBrowseHistory(){
		// historySaved limits this to one history entry per fragment instance, even though each
		// detail reload calls it; the seller's manage mode is copied onto the goods first when a
		// seller is present.
		if (!historySaved) {
			GoodsInfo2 goodsModel = goodsPresenter.goods;
			if (goodsPresenter.seller != null) goodsModel.setManageMode(goodsPresenter.seller.getManageMode());
			BrowseHistoryManager.addHistory(activity, goodsModel);
			historySaved = true;
		}
		Logger.info("");
	}

	/**
	 * 商品优惠活动
	 */
	void refreshFavours() {
		favourGrid.removeAllViews();
		favourGrid.setBackgroundColor(Color.parseColor(""));
		
    	// One row per favour, showing its type label and name, with 15dp side and 5dp vertical
    	// margins.
    	for (int i = 0; i < goodsPresenter.goods.getFavours().size(); i ++) {
			View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_goods_detail_active, null);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			TextView content = (TextView) itemView.findViewById(R.id.content);
			name.setText(goodsPresenter.goods.getFavours().get(i).getType_label());
			content.setText(goodsPresenter.goods.getFavours().get(i).getName());
	    	
	    	GridLayout.LayoutParams params =new GridLayout.LayoutParams();
	    	params.setMargins(ScreenUtils.dip2px(activity, 15), ScreenUtils.dip2px(activity, 5), ScreenUtils.dip2px(activity, 15), ScreenUtils.dip2px(activity, 5));
			itemView.setLayoutParams(params);
			favourGrid.addView(itemView, params);
    	}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestLogin) { // from login
			if (resultCode == Activity.RESULT_OK) { // login success
				loggedIn = true;
				goodsPresenter.loadGoodsDetail(goodsId,objectId,recType,true,productId);
			}
		} else if(requestCode == requestRedPaperLogin){
			if (resultCode == Activity.RESULT_OK){
				loggedIn = true;
				showRedPaperAfterLogin = true;
			}
		}else if(requestCode == requestCartLogin){
			if (resultCode == Activity.RESULT_OK){
				loggedIn = true;
			}
		} else if (requestCode == requestBuyLogin){
			if (resultCode == Activity.RESULT_OK){
				loggedIn = true;
				// Resumes the add-to-cart that needed the login, with one unit of the goods
				// remembered in pendingGoodsId.
				addToCart(pendingGoodsId,1,productId);
			}
		} else if (requestCode == requestCommentLogin){
			if (resultCode == Activity.RESULT_OK){
				loggedIn = true;
				activity.refreshAfterLogin();
			}
		} else if (requestCode == requestSpecBuy){
			Logger.info("resultCode:" + resultCode);
			if (resultCode == resultCartLogin){
				if(app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())){
					addToCart(pendingGoodsId,1,productId);
				}else{
					requireLogin(requestCartLogin);
				}
			} else if(resultCode == resultBuyLogin) {
				if(app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())){
					addToCart(pendingGoodsId,1,productId);
				}else{
					requireLogin(requestBuyLogin);
				}
			}
			// Runs for every buy-now return, whatever the result code, so the category label
			// reflects the selection made there.
			categoryText.setText(SpecSelection.getInstance().summary + "");
		} else if (requestCode == requestAttrLogin) {
			if (resultCode == Activity.RESULT_OK) { // login success
				if(app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())){
					// Clears the attribute texts before the reload so that the detail handler
					// rebuilds them from scratch.
					selectedAttrText = "";
					selectedRecAttr = "";
					goodsPresenter.loadGoodsDetail(goodsId,objectId,recType,true,productId);
				}else{
					requireLogin(requestAttrLogin);
				}
			}
		} else if (requestCode == 2) {
			if (data == null) {
				return;
			}
			StringBuffer sf = new StringBuffer();
			sf.append(data.getStringExtra("country_name") + " ");
			sf.append(data.getStringExtra("province_name") + " ");
			sf.append(data.getStringExtra("city_name") + " ");
			sf.append(data.getStringExtra("county_name"));
			areaId = data.getStringExtra("city_id");
			prefsEditor.putString("area_id", data.getStringExtra("city_id"));
			prefsEditor.putString("sendArea", sf.toString());
			prefsEditor.commit();
			cityInfoText.setText(sf.toString());
			EventBus.getDefault().post(new EventMessage(""));
			goodsPresenter.loadGoodsDetail(goodsId,objectId,recType,true,productId);
		}
	}
	
	/**
	 * 进入到结算中心
	 */
	void goToCheckout() {
    	// Checkout receives the seller, an empty address id and the rec ids of the checked cart
    	// lines.
    	Intent intent = new Intent(activity, BalanceFragmentActivity.class);
		intent.putExtra("seller_id", sellerId);
		intent.putExtra("address_id", "");
		intent.putExtra("rec_ids", getSelectedRecIds());
		startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	private ArrayList<String> getSelectedRecIds() {
		ArrayList<String> recIds = new ArrayList<String>();
		for (int i = 0; i < cartPresenter.sellerGoods.size(); i++) {
			// Collects only lines whose is_checked is "1"; for example, lines checked "1","0","1"
			// give the first and third rec ids.
			if (cartPresenter.sellerGoods.get(i).getIs_checked().equals("1")) {
				recIds.add(cartPresenter.sellerGoods.get(i).getRec_id());
			}
		}
		return recIds;
	}

	/**
	 * 添加购物车
	 * 
	 */
	public void addToCart(final String object, final int qty,final String product_id) {
		if (isOffShelf) {
			MessageDialog dialog = new MessageDialog(activity, "该商品已下架");
			dialog.show();
		} else {
			ArrayList<String> ids = new ArrayList<String>();
			for (int i = 0; i < SpecSelection.getInstance().selectedValues
					.size(); i++) {
				ids.add(SpecSelection.getInstance().selectedValues.get(i).getId());
			}
			cartPresenter.addCartItem(sellerId,object, ids, qty,objectId,recType,product_id);
		}
	}
	
	public void onConsultClick() {
	}

	
	/**
	 * Called by EventBus for each posted EventMessage. Type 1000 carries a new price string to
	 * format into the price label and refreshes the spec text; a "CART_UPDATE" message re-requests
	 * the cart list without altering the other views.
	 */
	public void onEvent(EventMessage message) {
		if (1000 == message.getType()) {
			try {
				promotePriceText.setText(PriceUtil
						.formatPrice(message.getMessage()));
				specText.setText(getAttrText());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (message.getMessage().equals("ANIMOTION_END")) {
		}

		if (message.getMessage().equals("CART_UPDATE")) {
			Logger.info("商品详情页收到更新购物车的广播");
			cartPresenter.requestCartList(false);
		}
		
	}

	/**
	 * Stays empty until the first "merchant/config" response; updateCartButtons shows purchase
	 * controls only when it is "0".
	 */
	String shopClosedFlag = "";
	List<String> selectedAttrs = new ArrayList<String>();
	String selectedAttrText = "";
	String selectedRecAttr = "";
	/**
	 * Single callback for all presenters; the type string names the request that finished. For
	 * most types, only a succeed value of 1 leads to view updates.
	 */
	@Override
	public void onHttpResponse(String type, String hintStr,ApiResult result) {
		switch (type) {
			case "goods/detail":
				// A failed detail load marks the goods off-shelf and hands the error text to the
				// host; nothing else on the page is refreshed.
				if (result.getSucceed() == 0) {
					isOffShelf = true;
					activity.showOffShelf(result.getErrorDesc());
					break;
				}
				activity.onGoodsLoaded();
				// Must come before the price switch, because each price method adds the
				// extraPriceSum computed here.
				prepareCartCache();
				briefText.setText(goodsPresenter.goods.getBrief());
				recType = goodsPresenter.goods.getActivityType();
				switch (recType) {
					case "MOBILEBUY_GOODS":
						updateNormalPrice();
						break;
					case "PROMOTE_GOODS":
						//促销价格
						updatePromotePrice();
						promoteImage.setVisibility(View.VISIBLE);
						break;
					case "GROUPBUY_GOODS":
						updateGroupPrice();
						break;
					default:
						updateShopPrice();
						promotionCountDown.setVisibility(View.GONE);
						break;
				}

				// The add button is enabled only when the stock count is present and not "0".
				if (!TextUtils.isEmpty(goodsPresenter.goods.getGoodsNumber()) && !goodsPresenter.goods.getGoodsNumber().equals("0")) {
					addToCartButton.setBackground(getResources().getDrawable(R.drawable.shape_public_bg));
					addToCartButton.setEnabled(true);
				} else {
					addToCartButton.setBackground(getResources().getDrawable(R.drawable.shape_public_bg_light_gray));
					addToCartButton.setEnabled(false);
				}

				// Balance favours are inserted at index 0; when both apply, the balance-amount
				// entry is inserted last and so ends up first.
				if(!goodsPresenter.goods.getBalanceAmount().equals("0") || !goodsPresenter.goods.getBalanceFlag().equals("0")) {
					if(goodsPresenter.goods.getBalanceFlag().equals("1")) {
						TelnoTix_FAVOUR model = new TelnoTix_FAVOUR();
						model.setType_label("");
						goodsPresenter.goods.getFavours().add(0, model);
					}

					if (!TextUtils.isEmpty(goodsPresenter.goods.getBalanceAmount()) && 0 != PriceUtil.toFloat(goodsPresenter.goods.getBalanceAmount())) {
						TelnoTix_FAVOUR model = new TelnoTix_FAVOUR();
						model.setType_label("");
						model.setName(goodsPresenter.goods.getBalanceAmount() + getResources().getString(R.string.balance_exp));
						goodsPresenter.goods.getFavours().add(0, model);
					}
				}

				if (goodsPresenter.goods.getFavours().size() > 0) {
					favourLayout.setVisibility(View.VISIBLE);
					refreshFavours();
				} else {
					favourLayout.setVisibility(View.GONE);
				}

				if (goodsPresenter.goods.getCoupons().size() > 0) {
					redPaperLayout.setVisibility(View.VISIBLE);
				} else {
					redPaperLayout.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(getAttrText())) {
					specText.setVisibility(View.VISIBLE);
					specText.setText(getAttrText());
				} else {
					specText.setVisibility(View.GONE);
				}
				specText.setVisibility(View.GONE);

				categoryText.setText(SpecSelection.getInstance().summary + "");

				serviceInfoText.setText(goodsPresenter.serviceInfo);
				if(goodsPresenter.goods.getCollected() == 0){
					isCollected = false;
					activity.collectButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
				}else{
					isCollected = true;
					activity.collectButton.setImageResource(R.drawable.item_info_collection_btn);
				}
				// The banner is rebuilt only when pictures exist, so a reload without pictures
				// keeps the previous images.
				if(goodsPresenter.goods.getPictures() != null && goodsPresenter.goods.getPictures().size() > 0){
					setupBanner();
				}

				commentPresenter.getCommentList(goodsId, "all", false);
				
				saveBrowseHistory();
				
				showSellerInfo();
				
				if(SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0){
					propertyAdapter = new PropertyAdapter(getActivity(), SpecSelection.getInstance().goods.getProperties());
					propertyList.setAdapter(propertyAdapter);
				}
				
				//登录后需要弹出红包窗口
				if(showRedPaperAfterLogin){
					showCouponDialog();
					showRedPaperAfterLogin = false;
				}

				// sellerId was set by showSellerInfo just above; the config response then requests
				// the cart and updates the buttons.
				shopConfigPresenter.requestShopConfig(sellerId);
				selectedSpecText.setText(updatedPriceText);

				// With an attribute string from the intent or the dialog, matching values are
				// preselected; if not every group finds a match, the defaults from
				// updateSelectedAttr are used instead. Goods without specs hide the selected-spec
				// row.
				if (goodsPresenter.goods.specification != null && goodsPresenter.goods.specification.size() > 0) {

					if (!TextUtils.isEmpty(productGoodsAttr)) {
						Logger.info("===product_goods_attr=="+productGoodsAttr+"=="+goodsPresenter.goods.specification.size());
						// The square brackets make the pipe a literal separator, so for example
						// "12|34" splits into "12" and "34".
						String[] attrs = productGoodsAttr.split("[|]");
						selectedAttrs.clear();

						for (int i = 0; i < goodsPresenter.goods.specification.size(); i++) {

							for (int j = 0; j < goodsPresenter.goods.specification.get(i).getValues().size(); j++) {
								// Group i is matched only against the i-th id of the split string,
								// which is why the attribute string must keep the same group order
								// as the specification list.
								if (goodsPresenter.goods.specification.get(i).getValues().get(j).getId().equals(attrs[i])) {
									goodsPresenter.goods.specification.get(i).getValues().get(j).setSelected(true);
									selectedAttrs.add(goodsPresenter.goods.specification.get(i).getValues().get(j).getLabel());
								}
							}
						}
						Logger.info("===product_goods_attr=00="+selectedAttrs.size());
						if (goodsPresenter.goods.specification.size() == selectedAttrs.size()) {
							// Labels are joined with commas and the first one resets the text; for
							// example, ["Red","L","Cotton"] builds "Red," then "Red,L," then
							// "Red,L,Cotton".
							if (selectedAttrs.size() > 1) {
								for (int i = 0; i < selectedAttrs.size(); i++) {

									if (i == selectedAttrs.size() - 1) {
										selectedAttrText += selectedAttrs.get(i);
									} else {
										if (i == 0) {
											selectedAttrText = selectedAttrs.get(i) + ",";
										} else {
											selectedAttrText += selectedAttrs.get(i) + ",";
										}

									}
								}
							} else {
								selectedAttrText = selectedAttrs.get(0);
							}
						}else{
							updateSelectedAttr();
						}

						Logger.info("===product_goods_attr=01="+selectedAttrText);
						selectedSpecText.setText(selectedAttrText);
						selectedSpecLayout.setVisibility(View.VISIBLE);
					} else {
						updateSelectedAttr();
					}
				} else {
					selectedSpecLayout.setVisibility(View.GONE);
				}

				showRelatedGoods();
				break;
			case "goods/comments":
				if (result.getSucceed() == 1) {
					refreshComments();
				}else{
					Logger.info("");
				}
				break;
			case "goods/desc":
				if (result.getSucceed() == 1) {
					// Strips a backslash that follows "=" or "png" in the HTML before loading it
					// with no base URL; an empty body sets needsReload so that the next swipe to
					// page two asks again.
					if(!TextUtils.isEmpty(goodsPresenter.descHtml)){
						String syncHtml = goodsPresenter.descHtml.replace("=\\","=").replace("png\\","png");
						Logger.info("===syncapp=="+syncHtml);
						descWebView.loadDataWithBaseURL(null,syncHtml, "text/html", "utf-8",null);
					}else{
						needsReload = true;
					}
				}
				break;
			case "cart/list":
				if (result.getSucceed() == 1) {
					// The count is looked up per seller and goods with an empty attribute; both
					// the header counter and the badge show it.
					cartCount = cartPresenter.getGoodsNumberByProduct(sellerId, goodsId,"");
					Logger.info("商品购物车中的数量 " + cartCount);
					cartCountText.setText("" + cartCount);
					
					goodsNumberBadge.setText("" + cartCount);
					
					// While the spec dialog is open, its number is refreshed for the attribute the
					// dialog last touched.
					if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
						//只需要主动更新弹框中相应attr的数量
						specCallback.updateCart(sellerId, goodsId, specCallback.getAttrValue(), "");
					}
					
					// These four steps repeat for create, update and delete; only "cart/list"
					// fails silently, while the others show the server's error text.
					refreshRelatedCart();
					updateCartButtons();

					forwardCartResult(type, hintStr, result, cartPresenter, sellerId);
				}
				break;
			case "cart/create":
				if (result.getSucceed() == 1) {
					cartCount = cartPresenter.getGoodsNumberByProduct(sellerId, goodsId,"");
					Logger.info("商品购物车中的数量 " + cartCount);
					cartCountText.setText("" + cartCount);
					
					goodsNumberBadge.setText("" + cartCount);
					
					if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
						//只需要主动更新弹框中相应attr的数量
						specCallback.updateCart(sellerId, goodsId, specCallback.getAttrValue(), "");
					}
					
					refreshRelatedCart();
					updateCartButtons();
					
					forwardCartResult(type, hintStr, result, cartPresenter, sellerId);
				} else {
					MessageDialog dialog = new MessageDialog(activity,result.getErrorDesc());
					dialog.show();
				}
				break;
			case "cart/update":
				if (result.getSucceed() == 1) {
					cartCount = cartPresenter.getGoodsNumberByProduct(sellerId, goodsId,"");
					Logger.info("商品购物车中的数量 " + cartCount);
					cartCountText.setText("" + cartCount);
					
					goodsNumberBadge.setText("" + cartCount);

					if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
						//只需要主动更新弹框中相应attr的数量
						specCallback.updateCart(sellerId, goodsId, specCallback.getAttrValue(), "");
					}
					
					refreshRelatedCart();
					updateCartButtons();
					
					forwardCartResult(type, hintStr, result, cartPresenter, sellerId);
				} else {
					final MessageDialog dialog = new MessageDialog(activity,result.getErrorDesc());
					dialog.show();
				}
				break;
				// Check-state changes only go to the host; this page's counters do not depend on
				// them.
				case "cart/checked":
					if (result.getSucceed() == 1) {
						forwardCartResult(type, hintStr, result, cartPresenter, sellerId);
					} else {
						final MessageDialog dialog = new MessageDialog(activity,result.getErrorDesc());
						dialog.show();
					}
					break;
			case "cart/delete":
				if (result.getSucceed() == 1) {
					cartCount = cartPresenter.getGoodsNumberByProduct(sellerId, goodsId,"");
					Logger.info("商品购物车中的数量 " + cartCount);
					cartCountText.setText("" + cartCount);
					
					goodsNumberBadge.setText("" + cartCount);

					if (specDialogShowing && specDialog != null && specDialog.isShowing()) {
						//只需要主动更新弹框中相应attr的数量
						specCallback.updateCart(sellerId, goodsId, specCallback.getAttrValue(), "");
					}
					
					refreshRelatedCart();
					updateCartButtons();

					forwardCartResult(type, hintStr, result, cartPresenter, sellerId);
				} else {
					final MessageDialog dialog = new MessageDialog(activity,result.getErrorDesc());
					dialog.show();
				}
				break;
			case "user/collect/create":
				if (result.getSucceed() == 1) {
					activity.collectButton.setImageResource(R.drawable.item_info_collection_btn);
					isCollected = true;
					EventBus.getDefault().post(new EventMessage(""));
					MessageDialog dialog_collection = new MessageDialog(getActivity(),R.string.collection_success);
					dialog_collection.show();
				} else {
					// Two error codes get their own message strings; any other failure shows
					// nothing.
					if (result.getErrorCode() == 13) {
						String msg =  getResources().getString(R.string.unexist_information);
						MessageDialog dialog = new MessageDialog(getActivity(),msg);
						dialog.show();
					}else if (result.getErrorCode() == 10007) {
						String msg =  getResources().getString(R.string.collected);
						MessageDialog dialog = new MessageDialog(getActivity(),msg);
						dialog.show();
					}
					return;
				}
				break;
			case "user/collect/delete":
				if (result.getSucceed() == 1) {
					activity.collectButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
					isCollected = false;
					
					EventBus.getDefault().post(new EventMessage(""));
					MessageDialog dialog = new MessageDialog(getActivity(),R.string.del_collection_success);
					dialog.show();
				} else {
					return;
				}
				break;
			case "receive/coupon":
				if (result.getSucceed() == 1) {
					RedPaperDialog rr = new RedPaperDialog(getActivity(), R.string.goodsdetail_getredpaper_secceed);
					rr.setGravity(1, 0, 100);
					rr.show();
					// pendingPosition was stored by receiveCoupon, and the dialog exists because
					// claims start from it.
					goodsPresenter.goods.getCoupons().get(pendingPosition).setReceived_coupon("1");
					couponDialog.adapter.notifyDataSetChanged();
				}
				break;
			case "merchant/config":
				if (result.getSucceed() == 1) {
					// Saving the flag here enables the cart request in onResume; a "1" shows the
					// host's closed banner with the trading-hours label.
					shopClosedFlag = shopConfigPresenter.shopConfig.getShop_closed();
					if(app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())){
						cartPresenter.requestCartList(false);
					}

					if(shopConfigPresenter.shopConfig.getShop_closed().equals("1")) {

						activity.showShopClosed(shopConfigPresenter.shopConfig.getLabel_trade_time());

					} else {
						activity.hideShopClosed();
					}
					
					updateCartButtons();
				}
				break;
			case "goods/product/specification":
				if (result.getSucceed() == 1) {
					// Replaces the related goods' product list and opens the dialog with the
					// values captured in onChooseSpec, with the send flag false.
					specProducts.clear();
					specProducts = goodsSpecPresenter.productDetail.getProducts();
					showSpecDialog(activity, specifications, relatedGoodsName, relatedGoodsId, sellerId, relatedPrice,specProducts,false);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Default selection: for every type-1 group, the first value is selected and its label and id
	 * are appended, comma-joined and pipe-joined. For example, Red (id 5) and L (id 9) give
	 * "Red,L" and "5|9". The id string is then compared with each product's attribute string to
	 * pick which price feeds the label.
	 */
	private void updateSelectedAttr() {
		selectedSpecLayout.setVisibility(View.VISIBLE);
		selectedAttrText = "";
		selectedRecAttr = "";
		for (int i = 0; i < goodsPresenter.goods.specification.size(); i++) {
			if(PriceUtil.toInt(goodsPresenter.goods.specification.get(i).getAttrType()) == 1) {
				goodsPresenter.goods.specification.get(i).getValues().get(0).setSelected(true);
				if (i == goodsPresenter.goods.specification.size()-1 ) {
					selectedAttrText += goodsPresenter.goods.specification.get(i).getValues().get(0).getLabel();
					selectedRecAttr += goodsPresenter.goods.specification.get(i).getValues().get(0).getId();
				}else{
					if (i == 0) {
						selectedAttrText = goodsPresenter.goods.specification.get(i).getValues().get(0).getLabel() + ",";
						selectedRecAttr = goodsPresenter.goods.specification.get(i).getValues().get(0).getId() + "|";
					}else{
						selectedAttrText += goodsPresenter.goods.specification.get(i).getValues().get(0).getLabel() + ",";
						selectedRecAttr += goodsPresenter.goods.specification.get(i).getValues().get(0).getId() + "|";
					}

				}
			}
		}
		Logger.info("===product_goods_attr=01="+selectedAttrText+"="+selectedRecAttr);
		selectedSpecText.setText(selectedAttrText);

		if (goodsPresenter.goods.getProducts() != null) {
			for (int j = 0; j < goodsPresenter.goods.getProducts().size(); j++) {
				if (goodsPresenter.goods.getProducts().get(j).getProductGoodsAttr().equals(selectedRecAttr)) {
					// For a promoted product, the lower of shop price and promote price decides
					// which value is used; for an unpromoted one, a promote price of "0" selects
					// the shop price.
					if (goodsPresenter.goods.getProducts().get(j).getIsPromote().equals("1")) {
						if (Double.valueOf(PriceUtil.toFloat(goodsPresenter.goods.getProducts().get(j).getProductShopPrice())) < Double.valueOf(PriceUtil.toFloat(goodsPresenter.goods.getProducts().get(j).getPromotePrice()))) {
							promotePriceText.setText("" + String.format("",Double.valueOf(PriceUtil.toFloat(goodsPresenter.goods.getProducts().get(j).getProductShopPrice()))));
						}else{
							promotePriceText.setText("" + String.format("",Double.valueOf(PriceUtil.toFloat(goodsPresenter.goods.getProducts().get(j).getFormattedPromotePrice()))));
						}
					}else{
						if (goodsPresenter.goods.getProducts().get(j).getPromotePrice().equals("0")) {
							promotePriceText.setText("" + String.format("",Double.valueOf(PriceUtil.toFloat(goodsPresenter.goods.getProducts().get(j).getProductShopPrice()))));
						}else{
							promotePriceText.setText("" + String.format("",Double.valueOf(PriceUtil.toFloat(goodsPresenter.goods.getProducts().get(j).getFormattedPromotePrice()))));
						}
					}
				}
			}
		}
	}

	/**
	 * Purchase controls appear only when the shop config says "0". Goods with specs show the
	 * choose-spec button and a badge when cartCount > 0. Goods without specs show the add button
	 * at zero and the +/- editor otherwise; any other flag hides all three.
	 */
	private void updateCartButtons() {
		if (shopClosedFlag.equals("0")) {
			if (goodsPresenter.goods.specification.size() > 0){
				editCartLayout.setVisibility(View.GONE);
				addToCartButton.setVisibility(View.GONE);
				chooseAttrView.setVisibility(View.VISIBLE);
				if (cartCount == 0) {
					goodsNumberBadge.setVisibility(View.GONE);
				} else {
					goodsNumberBadge.setVisibility(View.VISIBLE);
				}
			} else {
				chooseAttrView.setVisibility(View.GONE);
				if (cartCount == 0) {
					addToCartButton.setVisibility(View.VISIBLE);
					editCartLayout.setVisibility(View.GONE);
				} else {
					addToCartButton.setVisibility(View.GONE);
					editCartLayout.setVisibility(View.VISIBLE);
				}
			}
			
		} else {
			addToCartButton.setVisibility(View.GONE);
			editCartLayout.setVisibility(View.GONE);
			chooseAttrView.setVisibility(View.GONE);
		}
	}

	/**
	 * First stores each related goods' cart quantity, then rebinds the first min(6, size) grid
	 * children; it relies on showRelatedGoods having built one child per item in the same order.
	 */
	private void refreshRelatedCart() {
	    for (int ii = 0; ii < goodsPresenter.relatedGoods.size(); ii++) {
	        int count_same = cartPresenter.getGoodsNumberByProduct(sellerId, goodsPresenter.relatedGoods.get(ii).getId()+"","");
	        goodsPresenter.relatedGoods.get(ii).setGoods_number(count_same);
	    }

	    int size = 0;
	    if (goodsPresenter.relatedGoods.size() > 6) {
	        size = 6;
	    } else {
	        size = goodsPresenter.relatedGoods.size();
	    }

	    for (int i = 0; i < size; i++){
	        RelatedGoodsLayout item = (RelatedGoodsLayout) myLoveGrid
	                .getChildAt(i);
	        item.bindData(goodsPresenter.relatedGoods
	                .get(i));
	    }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.goodsdetail_redpaper_iv:
			if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
				showCouponDialog();
			}else{
				requireLogin(requestRedPaperLogin);
			}
			break;
		case R.id.goods_comment:
			if (null != detailCallback) {
				detailCallback.switchPage(2);
			}
			break;
		case R.id.gooddetail_consult:
			onConsultClick();
			break;
		// Minus on a quantity of 1 deletes the cart line; a higher quantity is decreased by one,
		// for example 3 becomes an update to 2.
		case R.id.cart_edit_delete:{
			if (cartCount == 1){
				onValueChanged(cartPresenter.findRecIdByGoodsId(sellerId, goodsId));
			}else{
				onSpecSelected(cartPresenter.findRecIdByGoodsId(sellerId, goodsId), cartCount-1);
			}
		}
			break;
		case R.id.cart_edit_add:{
			// Plus only starts the animation, with UPDATE and the next quantity, and records the
			// goods in pendingGoodsId.
			pendingGoodsId = goodsId;
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			animateAddToCart(location,OnAddToCartAnimationLitsener.UpdateType.UPDATE,goodsId, cartCount+1,productId);
		}
			break;
		case R.id.add_to_cart_tv:
			pendingGoodsId = goodsId;
			if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				animateAddToCart(location,OnAddToCartAnimationLitsener.UpdateType.ADD,goodsId, 1,productId);
			} else {
				// Unlike requireLogin, this path opens the login screen without the not-logged-in
				// message; a successful return only sets loggedIn.
				startActivityForResult(new Intent(activity, TelnoTixLoginActivity.class), requestCartLogin);
			}
			break;
		case R.id.good_category_item:
			buyNow(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the cart result and presenter to the host's ResponseListener so that it can update
	 * its own cart views.
	 */
	private void forwardCartResult(String type, String hintStr, ApiResult result, CartManager cartPresenter, String sellerId) {
		cartResultListener.onResponse(type, hintStr, result, cartPresenter, sellerId);
	}

	public void onCheckoutClick() {
		goToCheckout();
	}

	@Override
	public void onSpecsLoaded(ArrayList<String> recIds) {
		final ArrayList<String> recIds2 = recIds;
		cartPresenter.deleteCartItems(sellerId, recIds2);
	}

	@Override
	public void onValueChanged(String recId) {
		ArrayList<String> recIds2 = new ArrayList<String>();
		recIds2.add(recId);
		cartPresenter.deleteCartItems(sellerId, recIds2);
	}

	@Override
	public void onSpecSelected(String rec_id, int quantity) {
		cartPresenter.updateCartItem(sellerId, rec_id, quantity);
	}

	@Override
	public void checkGoods(boolean isCheck, String rec_id) {
		cartPresenter.setItemChecked(sellerId, rec_id,isCheck);
	}

	@Override
	public void checkAllGoods(boolean isCheck, ArrayList<String> recIds) {
		Logger.debug("===ProductFragment===");
		cartPresenter.setItemsChecked(sellerId, recIds, isCheck);
	}

	
	/**
	 * Empty until the shop config has loaded, "0" when the shop is open.
	 */
	public String getShopClosed() {
		return shopClosedFlag;
	}

	@Override
	public void setGoodsNumber(int number) {

	}

	@Override
	public void addItem(String goodsId, String productId) {
		addToCart(goodsId, 1,productId);
	}

	/**
	 * Finds this seller's cart line for a joined attribute-id string, as produced by the dialog.
	 */
	public String getProductRecId(String attrValue) {
		return cartPresenter.findRecIdByAttrId(sellerId, attrValue);
	}

	@Override
	public void removeItem(String goodsId) {

	}

	@Override
	public void updateQuantity(String goodsId, int quantity) {
		onSpecSelected(cartPresenter.findRecIdByGoodsId(sellerId, goodsId), quantity);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public int getTotal() {
		return 0;
	}

	/**
	 * Connects the spec dialog to the cart presenter. attrValue remembers the attribute string the
	 * dialog last acted on, and the cart responses in onHttpResponse read it to refresh the
	 * dialog's count.
	 */
	class SpecificationCallback implements SpecificationDialog.CartActionListener {
		private String attrValue;

		public String getAttrValue() {
			return attrValue;
		}

		@Override
		public void addToCart(String shopId, String goodsId, List<String> attrIs, String currentPrice) {
			if (specDialog != null) {
				attrValue = specDialog.joinAttrIds(attrIs);
			}
			if(specProducts != null) {
				cartPresenter.addCartItem(shopId, goodsId, attrIs, 1,"","",currentPrice);
			}else{
				cartPresenter.addCartItem(shopId, goodsId, attrIs, 1,"","",relatedProductId);

			}
		}

		@Override
		public void updateCart(String shopId, String goodsId, String attrId, String currentPrice) {
			// update the number
			attrValue = attrId;
			// Reads the cart quantity for this attribute and shows it in the dialog; the price
			// text is saved for the next detail response.
			int count = cartPresenter.getGoodsNumberByAttr(shopId, attrId);
			Logger.info("===updateGoodsNumberAndPrice===" + "当前 attr: "+ attrValue + "" + count + "==" + currentPrice);
			
			if (specDialog != null) {
				specDialog.updateNumber(count);
			}
			updatedPriceText = currentPrice;
		}

		@Override
		public int getCartCount(String shopId, String attrId) {
			int count = cartPresenter.getGoodsNumberByAttr(shopId, attrId);
			Logger.info("===getGoodsNumberByAttrId===" + "当前 attr: "+ attrValue + "" + count);
			return count;
		}

		@Override
		public void removeAttr(String attrId) {
			// Deletes the cart line that matches the attribute string.
			attrValue = attrId;
			String recId = getProductRecId(attrId);
			cartPresenter.deleteCartItems(recId);
		}

		@Override
		public void updateCount(String shopId, String attrValue,
				int quantity) {
			// Sets the quantity of the cart line found for this attribute string.
			this.attrValue = attrValue;
			String recId = getProductRecId(attrValue);
			cartPresenter.updateCartItem(shopId, recId, quantity);
		}

		@Override
		public void onDismissed() {
			// Clearing the flag stops later cart responses from pushing counts into the closed
			// dialog.
			specDialogShowing = false;
		}
	}



}
