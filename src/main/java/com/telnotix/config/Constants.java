/*
 * Holds string key constants for other code to share. Several names carry the same text: LOCATION
 * and LOCATION_ALT, USER_INFO and USER_INFO_ALT, and each _ALT name from THIRD_LOG_ALT to
 * WX_ID_ALT matches an earlier constant. A value stored under one of a pair is therefore read back
 * under the other. Keeping one spelling per key avoids a mismatch between the place that writes a
 * value and the place that reads it.
 */
package com.telnotix.config;

public class Constants {

	public static final String LOCATION = "location";

	/**
	 * Same text as LOCATION, so the two are interchangeable as keys.
	 */
	public static final String LOCATION_ALT = "location";
	public static final String ADDRESS_HISTORY = "address_history";
	public static final String POI_ADDRESS = "poi_address";
	public static final String ADDRESS = "address";

	public static final String CITY_NAME = "city_name";
	/**
	 * This text matches the "city_id" key the request classes put into their JSON bodies.
	 */
	public static final String CITY_ID = "city_id";

	/**
	 * Also matches the "seller_id" JSON key used in the request bodies.
	 */
	public static final String SELLER_ID = "seller_id";
	public static final String SELLER_NAME = "seller_name";
	public static final String FIRST_CITY_NAME = "first_city_name";
	public static final String FIRST_CITY_ID = "first_city_id";

	public static final String REGION_NAME = "region_name";
	public static final String REGION_ID = "region_id";
	public static final String LAST_REGION_TYPE = "last_region_type";

	/**
	 * The three cart keys differ only by suffix, so a typo here would point to a different key
	 * instead of failing.
	 */
	public static final String CAR = "car";
	public static final String CAR_GOODS = "car_goods";
	public static final String CAR_GOODS_NUM = "car_goods_num";

	public static final String SETTING = "setting";
	public static final String NET_TYPE = "netType";
	public static final String LANGUAGE = "language";

	/**
	 * The values of these keys are written in camel case, unlike most of the other keys, so the
	 * names cannot be derived from a single pattern.
	 */
	public static final String IS_FIRST_RUN = "isFirstRun";
	public static final String IS_SETTING_GO = "isSettingGo";
	public static final String BY_GOODS_LIST = "byGoodsList";

	public static final String PERMISSION1 = "permission1";

	public static final String SHOP = "shop";
	public static final String SHOP_CLOSE = "shop_close";

	public static final String USER_INFO = "userInfo";
	public static final String PROFILE = "profile";
	public static final String PROFILE_WEIXIN = "profile_weixin";

	public static final String THIRD_LOG = "thirdLog";
	public static final String THIRD_WAY = "thirdWay";
	public static final String QQ_LOG_IMG = "qq_log_img";
	public static final String WX_LOG_IMG = "wx_log_img";

	public static final String QQ_ID = "qq_id";
	public static final String UNION_ID = "unionid";

	public static final String MYSCREEN_NAME = "myscreen_name";
	public static final String WX_ID = "wx_id";
	public static final String NICK_NAME = "nick_name";

	public static final String LOCAL_LANGUAGE = "local_language";
	public static final String LOCAL_LANGUAGE_COUNTRY= "local_language_country";

	/**
	 * Same text as USER_INFO above.
	 */
	public static final String USER_INFO_ALT = "userInfo";

	public static final String UID = "uid";
	public static final String SID = "sid";

	public static final String SHOP_TOKEN = "shop_token";
	public static final String LOCAL_UID = "local_uid";
	public static final String UNAME = "uname";

	public static final String GOODLIST_TYPE = "goodlist_type";

	public static final String REGION = "region";


	/**
	 * Each constant in this group repeats the text of an earlier constant with the same name minus
	 * _ALT.
	 */
	public static final String THIRD_LOG_ALT = "thirdLog";
	public static final String QQ_LOG_IMG_ALT = "qq_log_img";
	public static final String WX_LOG_IMG_ALT = "wx_log_img";
	public static final String MYSCREEN_NAME_ALT = "myscreen_name";
	public static final String NICK_NAME_ALT = "nick_name";
	public static final String QQ_ID_ALT = "qq_id";
	public static final String WX_ID_ALT = "wx_id";

	public static final String LIST_PROVINCE = "list_province";
	public static final String LIST_CITY = "list_city";
	public static final String LIST_DISTRICT = "list_district";
	
	/**
	 * DEVICE is "device", the same text as the JSON key the request classes use for the device
	 * object.
	 */
	public static final String DEVICE_INFO = "deviceInfo";
	public static final String DEVICE = "device";
	public static final String DEVICE_TOKEN = "device_token";

	public static final String CONFIG = "config";
	public static final String BITMAP_BG = "bitmap_bg";
	public static final String BITMAP_BG_LENGTH = "bitmap_bg_length";
	/**
	 * Written without spaces around the equals sign, but the value follows the same lowercase
	 * underscore style as most other keys.
	 */
	public static final String STORE_MODE="store_mode";
}
