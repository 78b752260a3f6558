package com.telnotix.util.qrcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telnotix.util.Logger;

import java.util.ArrayList;

/**
 * Opens what a scanned code or a notification's action points at. A web address opens in the
 * app's web view. An app link names the screen in its "open_type" parameter: goods_detail
 * (goods_id), goods_list (category_id), search (keyword), goods_comment (goods_id), orders_detail
 * (order_id), goods_seckill (the flash sale), orders_list (all orders), help (the help list),
 * user_account_record (the balance records), or a web page (url). Other text is shown as it is.
 */
public class QrActionHandler {

	static final String WEB_VIEW = "com.telnotix.hamster.activity.TelnoTixWebViewActivity";
	static final String GOODS_DETAIL = "com.telnotix.module.goods.GoodsDetailActivity";
	static final String GOODS_LIST = "com.telnotix.hamster.activity.TelnoTixGoodsListActivity";
	static final String COMMENT_LIST = "com.telnotix.module.goods.CommentListActivity";
	static final String ORDER_DETAIL = "com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity";
	static final String FLASH_SALE = "com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity";
	static final String ORDER_LIST = "com.telnotix.hamster.activity.TelnoTixOrderListActivity";
	static final String HELP_LIST = "com.telnotix.hamster.activity.TelnoTixHelpListActivity";
	static final String BALANCE_RECORDS = "com.telnotix.hamster.activity.TelnoTixRechargeHistoryActivity";

	private static QrActionHandler instance;

	private Context appContext;

	private QrActionHandler() {
	}

	public static synchronized QrActionHandler getInstance() {
		if (instance == null) {
			instance = new QrActionHandler();
		}
		return instance;
	}

	/** Called by the application once, so that handle works from a non-activity context too. */
	public static void init(Context context) {
		getInstance().appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void handle(Context context, String text) {
		if (context == null) {
			context = appContext;
		}
		if (context == null || text == null || text.trim().isEmpty()) {
			return;
		}
		String content = text.trim();
		if (content.startsWith("http://") || content.startsWith("https://")) {
			open(context, WEB_VIEW, "url", content);
			return;
		}
		String openType = null;
		ArrayList<String[]> pairs = QrContentParser.parse(content);
		for (String[] pair : pairs) {
			if ("open_type".equals(pair[0])) {
				openType = pair[1];
			}
		}
		if (openType == null) {
			Toast.makeText(context, content, Toast.LENGTH_LONG).show();
			return;
		}
		switch (openType) {
		case "goods_detail":
			open(context, GOODS_DETAIL, "goods_id", value(pairs, "goods_id"));
			break;
		case "goods_list":
			open(context, GOODS_LIST, "category_id", value(pairs, "category_id"));
			break;
		case "search":
			open(context, GOODS_LIST, "keywords", value(pairs, "keyword"));
			break;
		case "goods_comment":
			open(context, COMMENT_LIST, "goods_id", value(pairs, "goods_id"));
			break;
		case "orders_detail":
			open(context, ORDER_DETAIL, "order_id", value(pairs, "order_id"));
			break;
		case "goods_seckill":
			open(context, FLASH_SALE, "open_type", openType);
			break;
		case "orders_list":
			open(context, ORDER_LIST, "flag", "");
			break;
		case "help":
			open(context, HELP_LIST, "open_type", openType);
			break;
		case "user_account_record":
			open(context, BALANCE_RECORDS, "open_type", openType);
			break;
		default:
			String url = value(pairs, "url");
			if (url.startsWith("http://") || url.startsWith("https://")) {
				open(context, WEB_VIEW, "url", url);
			} else {
				Logger.info("no screen for open_type " + openType);
			}
			break;
		}
	}

	static String value(ArrayList<String[]> pairs, String name) {
		for (String[] pair : pairs) {
			if (name.equals(pair[0])) {
				return pair[1];
			}
		}
		return "";
	}

	/** Starts the activity of that class with one string extra; false when the app has no such screen. */
	public static boolean open(Context context, String activityClass, String extraName, String extraValue) {
		Intent intent = new Intent().setClassName(context, activityClass);
		intent.putExtra(extraName, extraValue);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			Logger.error("no screen " + activityClass);
			return false;
		}
	}
}
