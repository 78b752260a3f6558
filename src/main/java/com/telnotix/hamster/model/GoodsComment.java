/*
 * Represents one product review with its text, rating, product ids, time and an optional image,
 * and converts it to and from JSON. fromJson reads content, goods_id, time, rec_id, img,
 * goods_name and comment_rank, and toJson writes the same keys. The anonymous, reviewed and hidden
 * flags are set only through their setters, since neither conversion reads or writes them.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GoodsComment
 * @Description: 评论
 * 
 */

public class GoodsComment {

	private String content;
	/**
	 * The rank is an int; optInt yields 0 when comment_rank is absent or not a number.
	 */
	private int commentRank;
	private String goodsId;
	private String recId;
	private String goodsName;
	private String time;
	private TelnoTix_PHOTO img;
	private boolean anonymous;
	private boolean reviewed;
	private boolean hidden;
	
	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public boolean isReviewed() {
		return reviewed;
	}

	public void setReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public int getCommentRank() {
		return commentRank;
	}

	public void setCommentRank(int commentRank) {
		this.commentRank = commentRank;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}

	public static GoodsComment fromJson(JSONObject json) throws JSONException {

		// A null object gives a null comment, not an exception.
		if (json == null) {
			return null;
		} else {
			GoodsComment item = new GoodsComment();
			// optString returns an empty string for a missing key, so these string fields are not
			// null after parsing.
			item.content = json.optString("content");
			item.goodsId = json.optString("goods_id");
			item.time = json.optString("time");
			item.recId = json.optString("rec_id");
			item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
			item.goodsName = json.optString("goods_name");
			item.commentRank=json.optInt("comment_rank");
			return item;
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jArray = new JSONArray();
		json.put("content", content);
		json.put("goods_id", goodsId);
		json.put("rec_id", recId);
		json.put("time", time);
		json.put("goods_name", goodsName);
		json.put("comment_rank", commentRank);
		// The img key appears only when an image is set; a null string field is left out, because
		// put with a null value removes the key.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("goods_name", goodsName);
		return json;
	}
}
