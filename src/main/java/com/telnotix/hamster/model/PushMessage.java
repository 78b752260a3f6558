/*
 * Carries one message for the app in two sets of fields. The first set, from id to subButtons, is
 * read by fromJson and written by toJson under snake_case keys; data and each sub_button entry go
 * through StoreOrder, and img goes through TelnoTix_PHOTO. The second set, declared after toJson,
 * is filled only through setters, and neither conversion touches it. The type field is shared by
 * both paths: it comes from the type key in JSON or from either setType overload.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PushMessage
 * @Description: 消息
 * 
 */

public class PushMessage {

	private String id;
	private String title;
	private String description;
	/**
	 * Kept as the text found in formatted_send_time, with no parsing of its own.
	 */
	private String formattedSendTime;
	private String groupId;
	private String image;
	private String contentUrl;
	private String createTime;
	private String time;
	/**
	 * Both setType overloads write here; the int one stores its decimal text, so setType(3) and
	 * setType("3") leave the same value.
	 */
	private String type;
	private String readStatus;
	/**
	 * Parsed with StoreOrder.fromJson, the same type used for every sub-button entry.
	 */
	private StoreOrder data;
	private String context;
	private String name;
	private String goodsSn;
	private String number;
	private TelnoTix_PHOTO img;
	private String url;
	private String openUrl;
	private String formattedCreateTime;
	/**
	 * Starts empty; fromJson appends to it, so it keeps the order of the sub_button array.
	 */
	private ArrayList<StoreOrder> subButtons=new ArrayList<StoreOrder>();

	public String getFormattedCreateTime() {
		return formattedCreateTime;
	}

	public void setFormattedCreateTime(String formattedCreateTime) {
		this.formattedCreateTime = formattedCreateTime;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ArrayList<StoreOrder> getSubButtons() {
		return subButtons;
	}

	public void setSubButtons(ArrayList<StoreOrder> subButtons) {
		this.subButtons = subButtons;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}




	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public StoreOrder getData() {
		return data;
	}

	public void setData(StoreOrder data) {
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFormattedSendTime() {
		return formattedSendTime;
	}

	public void setFormattedSendTime(String formattedSendTime) {
		this.formattedSendTime = formattedSendTime;
	}

	public static PushMessage fromJson(JSONObject json) throws JSONException {
		// A null object returns null instead of a message.
		if (json == null) {
			return null;
		} else {
			PushMessage message = new PushMessage();
			// optString turns each missing key into an empty string, so these fields are not null
			// after parsing.
			message.id = json.optString("id");
			message.title = json.optString("title");
			message.description = json.optString("description");
			message.formattedSendTime = json.optString("formatted_send_time");
			message.groupId = json.optString("group_id");
			// image is a plain string here, separate from img, which is parsed into a
			// TelnoTix_PHOTO object.
			message.image = json.optString("image");
			message.contentUrl = json.optString("content_url");
			message.createTime = json.optString("create_time");
			message.time = json.optString("time");
			message.type = json.optString("type");
			message.readStatus = json.optString("read_status");
			message.data = StoreOrder.fromJson(json.optJSONObject("data"));
			message.context = json.optString("context");
			message.name = json.optString("name");
			message.goodsSn = json.optString("goods_sn");
			message.number = json.optString("number");
			message.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
			message.url = json.optString("url");
			// With no sub_button array the list stays empty; an element that is not an object
			// makes getJSONObject throw JSONException and aborts the whole parse.
			JSONArray jArray = json.optJSONArray("sub_button");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					StoreOrder item = StoreOrder.fromJson(jArray
							.getJSONObject(i));
					message.subButtons.add(item);
				}
			}
			message.openUrl = json.optString("open_url");
			message.formattedCreateTime = json.optString("formatted_create_time");
			return message;
		}

	}

	public JSONObject toJson() throws JSONException {
		// jArray collects the sub-buttons in list order and is attached as sub_button after url.
		JSONArray jArray = new JSONArray();
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("description", description);
		json.put("formatted_send_time", formattedSendTime);
		json.put("group_id", groupId);
		json.put("image", image);
		json.put("content_url", contentUrl);
		json.put("create_time", createTime);
		json.put("time", time);
		json.put("type", type);
		json.put("read_status", readStatus);
		// data and img are written only when present; string fields that are null are dropped,
		// since put with a null value removes the key.
		if (data != null) {
			json.put("data", data.toJson());
		}
		json.put("context", context);
		json.put("name", name);
		json.put("goods_sn", goodsSn);
		json.put("number", number);
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("url", url);
		for (int i = 0; i < subButtons.size(); i++) {
			jArray.put(subButtons.get(i).toJson());
		}
		// The sub_button key is always written, as an empty array when there are no sub-buttons,
		// so fromJson on the result yields an empty list.
		json.put("sub_button", jArray);
		json.put("open_url", openUrl);
		json.put("formatted_create_time", formattedCreateTime);
		return json;
	}

	// What a push notification carries (TelnoTixApplication fills these from the Umeng message).
	private String content;
	/**
	 * None of these fields, from content to keyword, appear in toJson output, so they are lost if
	 * a message is serialised and parsed again.
	 */
	private String custom;
	private String msgId;
	private String afterOpen;
	private String activity;
	private String openType;
	private String linkUrl;
	private String categoryId;
	private String commentGoodsId;
	private String goodsId;
	private String orderId;
	private String keyword;

	/**
	 * Lets callers pass a numeric type; the value lands in the same field as JSON's type key, so
	 * toJson writes it out as a string.
	 */
	public void setType(int type) {
		this.type = String.valueOf(type);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getAfterOpen() {
		return afterOpen;
	}

	public void setAfterOpen(String afterOpen) {
		this.afterOpen = afterOpen;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCommentGoodsId() {
		return commentGoodsId;
	}

	public void setCommentGoodsId(String commentGoodsId) {
		this.commentGoodsId = commentGoodsId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
