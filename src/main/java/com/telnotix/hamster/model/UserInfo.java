/*
 * Represents a user account profile as returned in JSON: identity and contact fields, rank,
 * balances and points, binding and verification flags, an order-count object, and lists of bonus
 * and card entries. fromJson fills every field with opt* reads and delegates nested data to
 * OrderNumber, TelnoTix_BONUS and TelnoTix_USER_INFO_BANKCARD. toJson2 writes the same keys back,
 * so its output can be passed to fromJson again. The two lists start empty and are shared by
 * reference through their accessors.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private String collectionNum;
	private String id;
	/**
	 * Parsed from the "order_num" object by OrderNumber.fromJson and written back only when
	 * non-null.
	 */
	private OrderNumber orderNum;
	private String name;
	private String rankName;
	/**
	 * rankLevel, realNameVerified and isBindMobile are ints read with optInt, so a missing key
	 * gives 0. The other scalar fields are strings and are "" when their key is missing.
	 */
	private int rankLevel;
	/**
	 * Filled from "bonus_list" in array order; setBonusList replaces the whole list.
	 */
	private ArrayList<TelnoTix_BONUS> bonusList = new ArrayList<TelnoTix_BONUS>();
	/**
	 * Read from and written to the "binded_wechat_platform" key, with each element converted by
	 * TelnoTix_USER_INFO_BANKCARD.
	 */
	private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankcards = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
	private String avatarImg;
	private String signupRewardUrl;
	private String openId;
	private String email;
	private String mobilePhone;
	/**
	 * updateUsernameTime and deleteTime keep the text as sent. No date parsing happens, so their
	 * format is whatever the JSON held.
	 */
	private String updateUsernameTime;
	private String wechatIsBind;
	private String wechatNickname;
	private String accountStatus;
	private String deleteTime;
	/**
	 * hasPaypassword and wechatIsBind are flags kept as strings. A JSON true or 1 arrives as
	 * "true" or "1", so callers must compare text.
	 */
	private String hasPaypassword;
	private String nickName;
	/**
	 * Stored as ints and written by toJson2 as numbers, so a string "1" in the input comes back
	 * out as 1.
	 */
	private int realNameVerified;//是否已实名认证
	private int isBindMobile;//是否绑定手机
	private String collectStoreNum;
	
	/**
	 * userMoney and formatedUserMoney come from separate keys; neither is computed from the other.
	 */
	private String userMoney;
	private String formatedUserMoney;

	private String userPoints;
	private String userBonusCount;

	

	public ArrayList<TelnoTix_USER_INFO_BANKCARD> getBankcards() {
		return bankcards;
	}

	public void setBankcards(ArrayList<TelnoTix_USER_INFO_BANKCARD> bankcards) {
		this.bankcards = bankcards;
	}

	public ArrayList<TelnoTix_BONUS> getBonusList() {
		return bonusList;
	}

	public void setBonusList(ArrayList<TelnoTix_BONUS> bonusList) {
		this.bonusList = bonusList;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getRealNameVerified() {
		return realNameVerified;
	}

	public void setRealNameVerified(int realNameVerified) {
		this.realNameVerified = realNameVerified;
	}

	public int getIsBindMobile() {
		return isBindMobile;
	}

	public void setIsBindMobile(int isBindMobile) {
		this.isBindMobile = isBindMobile;
	}

	public String getCollectStoreNum() {
		return collectStoreNum;
	}

	public void setCollectStoreNum(String collectStoreNum) {
		this.collectStoreNum = collectStoreNum;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getWechatIsBind() {
		return wechatIsBind;
	}

	public void setWechatIsBind(String wechatIsBind) {
		this.wechatIsBind = wechatIsBind;
	}

	public String getWechatNickname() {
		return wechatNickname;
	}

	public void setWechatNickname(String wechatNickname) {
		this.wechatNickname = wechatNickname;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getHasPaypassword() {
		return hasPaypassword;
	}

	public void setHasPaypassword(String hasPaypassword) {
		this.hasPaypassword = hasPaypassword;
	}

	public String getUpdateUsernameTime() {
		return updateUsernameTime;
	}

	public void setUpdateUsernameTime(String updateUsernameTime) {
		this.updateUsernameTime = updateUsernameTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getFormatedUserMoney() {
		return formatedUserMoney;
	}

	public void setFormatedUserMoney(String formatedUserMoney) {
		this.formatedUserMoney = formatedUserMoney;
	}

	public String getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(String userPoints) {
		this.userPoints = userPoints;
	}

	public String getUserBonusCount() {
		return userBonusCount;
	}

	public void setUserBonusCount(String userBonusCount) {
		this.userBonusCount = userBonusCount;
	}

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public OrderNumber getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(OrderNumber orderNum) {
		this.orderNum = orderNum;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public int getRankLevel() {
		return rankLevel;
	}

	public void setRankLevel(int rankLevel) {
		this.rankLevel = rankLevel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarImg() {
		return avatarImg;
	}

	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	
	
	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getSignupRewardUrl() {
		return signupRewardUrl;
	}

	public void setSignupRewardUrl(String signupRewardUrl) {
		this.signupRewardUrl = signupRewardUrl;
	}

	/**
	 * Returns null for null input. Scalar reads use opt* and do not throw for missing keys. The
	 * array loops use getJSONObject, which throws JSONException when an element is not an object,
	 * so the whole parse fails rather than skipping that element.
	 */
	public static UserInfo fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		UserInfo localUserInfo = new UserInfo();
		localUserInfo.collectionNum = paramJSONObject.optString("collection_num");
		localUserInfo.id = paramJSONObject.optString("id");
		localUserInfo.orderNum = OrderNumber.fromJson(paramJSONObject.optJSONObject("order_num"));
		localUserInfo.name = paramJSONObject.optString("name");
		localUserInfo.rankName = paramJSONObject.optString("rank_name");
		localUserInfo.rankLevel = paramJSONObject.optInt("rank_level");
		localUserInfo.formatedUserMoney = paramJSONObject.optString("formated_user_money");
		localUserInfo.userPoints = paramJSONObject.optString("user_points");
		localUserInfo.userBonusCount = paramJSONObject.optString("user_bonus_count");
		localUserInfo.avatarImg = paramJSONObject.optString("avatar_img");
		localUserInfo.openId = paramJSONObject.optString("open_id");
		localUserInfo.mobilePhone = paramJSONObject.optString("mobile_phone");
		localUserInfo.email = paramJSONObject.optString("email");
		localUserInfo.updateUsernameTime = paramJSONObject.optString("update_username_time");
		localUserInfo.signupRewardUrl = paramJSONObject.optString("signup_reward_url");
		localUserInfo.wechatIsBind = paramJSONObject.optString("wechat_is_bind");				
		localUserInfo.wechatNickname = paramJSONObject.optString("wechat_nickname");
		localUserInfo.accountStatus = paramJSONObject.optString("account_status");
		localUserInfo.deleteTime = paramJSONObject.optString("delete_time");
		localUserInfo.hasPaypassword = paramJSONObject.optString("has_paypassword");
		localUserInfo.nickName = paramJSONObject.optString("nick_name");
		localUserInfo.realNameVerified = paramJSONObject.optInt("real_name_verified");
		localUserInfo.isBindMobile = paramJSONObject.optInt("is_bind_mobile");
		localUserInfo.collectStoreNum = paramJSONObject.optString("collect_store_num");
		localUserInfo.userMoney = paramJSONObject.optString("user_money");
		
		// The length check skips empty arrays, and an absent or non-array "bonus_list" also leaves
		// the list empty. A three-object array adds three bonuses in order.
		JSONArray bonusArray = paramJSONObject.optJSONArray("bonus_list");
		if (bonusArray != null && bonusArray.length()>0)  {
			for (int j = 0; j < bonusArray.length(); ++j) {
				TelnoTix_BONUS bonus=TelnoTix_BONUS.fromJson(bonusArray.getJSONObject(j));
				localUserInfo.bonusList.add(bonus);
			}
		}
		
		// Same pattern for the card entries. A fresh instance starts with an empty list, so a
		// two-object "binded_wechat_platform" array leaves exactly two entries.
		JSONArray bankcardArray = paramJSONObject.optJSONArray("binded_wechat_platform");
		if (bankcardArray != null && bankcardArray.length()>0)  {
			for (int j = 0; j < bankcardArray.length(); ++j) {
				TelnoTix_USER_INFO_BANKCARD bankcard=TelnoTix_USER_INFO_BANKCARD.fromJson(bankcardArray.getJSONObject(j));
				localUserInfo.bankcards.add(bankcard);
			}
		}
		
		
		return localUserInfo;
	}

	/**
	 * Builds the inverse of fromJson. Null strings are dropped by put, ints are always written,
	 * and order_num is written only when present. Both arrays are always written, as [] when
	 * empty. Every list element must be non-null because its toJson is called.
	 */
	public JSONObject toJson2() throws JSONException {

		JSONObject json = new JSONObject();

		JSONArray bankArray = new JSONArray();

		json.put("collection_num", this.collectionNum);
		json.put("id", this.id);
		if (this.orderNum != null) {
			json.put("order_num", this.orderNum.toJson());
		}
		json.put("name", this.name);
		json.put("rank_name", this.rankName);
		json.put("rank_level", this.rankLevel);
		json.put("formated_user_money", this.formatedUserMoney);
		json.put("user_points", this.userPoints);
		json.put("user_bonus_count", this.userBonusCount);
		json.put("avatar_img", this.avatarImg);
		json.put("open_id", this.openId);
		json.put("mobile_phone", this.mobilePhone);
		json.put("email", this.email);
		json.put("update_username_time", this.updateUsernameTime);
		json.put("signup_reward_url", this.signupRewardUrl);
		json.put("wechat_is_bind", this.wechatIsBind);
		json.put("wechat_nickname", this.wechatNickname);
		json.put("account_status", this.accountStatus);
		json.put("delete_time", this.deleteTime);
		json.put("has_paypassword", this.hasPaypassword);
		json.put("nick_name", this.nickName);
		json.put("real_name_verified", this.realNameVerified);
		json.put("is_bind_mobile", this.isBindMobile);
		json.put("collect_store_num", this.collectStoreNum);
		json.put("user_money", this.userMoney);
		
		// Bonus entries are written in list order, so a later fromJson restores the same sequence.
		JSONArray bonusArray = new JSONArray();
		for (int i = 0; i < bonusList.size(); i++) {
			bonusArray.put(bonusList.get(i).toJson());
		}
		json.put("bonus_list", bonusArray);
		
		
		// bankArray was created at the top of the method; the card entries fill it here, and it is
		// written under "binded_wechat_platform".
		for (int j = 0; j < bankcards.size(); j++) {
			bankArray.put(bankcards.get(j).toJson());
		}
		json.put("binded_wechat_platform", bankArray);
		
		
		return json;

	}
}
