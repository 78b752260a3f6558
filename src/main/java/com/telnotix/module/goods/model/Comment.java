/*
 * Holds one goods review, the shop's reply to it and any attached pictures, all as strings. The
 * static fromJson builds it from a JSON object with snake_case keys. It returns null for a null
 * object and otherwise reads each key with a default, so a missing key leaves an empty string
 * rather than a null.
 */
package com.telnotix.module.goods.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment {

	private String id;
	private String author;
	private String content;
	private String rank;
	private String goodsAttr;
	private String avatarImg;
	private String addTime;

	private String replyContent;
	private String replyUsername;
	private String replyAddTime;

	/**
	 * Starts as an empty list so fromJson can append to it directly; setPictures can replace it
	 * with any list, including null.
	 */
	private ArrayList<String> pictures = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getGoodsAttr() {
		return goodsAttr;
	}

	public void setGoodsAttr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}

	public String getAvatarImg() {
		return avatarImg;
	}

	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyUsername() {
		return replyUsername;
	}

	public void setReplyUsername(String replyUsername) {
		this.replyUsername = replyUsername;
	}

	public String getReplyAddTime() {
		return replyAddTime;
	}

	public void setReplyAddTime(String replyAddTime) {
		this.replyAddTime = replyAddTime;
	}

	public ArrayList<String> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<String> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Reads each text field with optString, which gives "" for an absent key. For example, an
	 * object with only "id": "7" yields id "7" and every other string field "". No call here uses
	 * the declared JSONException, because every read is an opt variant.
	 */
	public static Comment fromJson(JSONObject obj) throws JSONException {

		Comment comment = null;
		if (obj == null) {
			comment = null;
		} else {
			comment = new Comment();

			comment.id = obj.optString("id");
			comment.author = obj.optString("author");
			comment.content = obj.optString("content");
			comment.rank = obj.optString("rank");
			comment.goodsAttr = obj.optString("goods_attr");
			comment.avatarImg = obj.optString("avatar_img");
			comment.addTime = obj.optString("add_time");

			// The reply fields come from the same object as the review itself; when no reply
			// exists they are simply "".
			comment.replyContent = obj.optString("reply_content");
			comment.replyUsername = obj.optString("reply_username");
			comment.replyAddTime = obj.optString("reply_add_time");

			// optJSONArray returns null both when "picture" is absent and when it holds something
			// other than an array; the null check below handles both cases.
			JSONArray pictureArr = obj.optJSONArray("picture");
			// Clearing keeps the rule that pictures holds only entries from this JSON array, even
			// though a fresh Comment already starts empty.
			comment.pictures.clear();
			if (pictureArr != null && pictureArr.length() > 0) {
				for (int i = 0; i < pictureArr.length(); i++) {
					// optString converts non-string entries to text, so a numeric entry 5 is
					// stored as "5", and a missing index gives "".
					comment.pictures.add(pictureArr.optString(i));
				}
			}

		}
		return comment;
	}

}
