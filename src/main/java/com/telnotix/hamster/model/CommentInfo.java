/*
 * Holds two integer scores and a list of GoodsComment entries, converted from and to a JSON object
 * with the keys comment_delivery, comment_server and comment_goods. fromJson fills a fresh
 * instance, reading a missing or non-numeric score as 0 and leaving the list empty when
 * comment_goods is absent; toJson writes all three keys, with comment_goods always present as an
 * array.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo {
	
	private int commentDelivery;
	private int commentServer;
	private ArrayList<GoodsComment> commentGoods;

	public CommentInfo(){
		// Created here so fromJson can append straight to it and toJson can loop without a null
		// check; only setCommentGoods(null) undoes that.
		commentGoods = new ArrayList<>();
	}

	public int getCommentDelivery() {
		return commentDelivery;
	}

	public void setCommentDelivery(int commentDelivery) {
		this.commentDelivery = commentDelivery;
	}

	public int getCommentServer() {
		return commentServer;
	}

	public void setCommentServer(int commentServer) {
		this.commentServer = commentServer;
	}

	public ArrayList<GoodsComment> getCommentGoods() {
		return commentGoods;
	}

	public void setCommentGoods(ArrayList<GoodsComment> commentGoods) {
		this.commentGoods = commentGoods;
	}

	public static CommentInfo fromJson(JSONObject json) throws JSONException {
		if (json == null) { return null; }
		CommentInfo commentInfo = new CommentInfo();
		commentInfo.commentDelivery = json.optInt("comment_delivery");
		commentInfo.commentServer = json.optInt("comment_server");
		JSONArray array = json.optJSONArray("comment_goods");
		if(array != null){
			for(int i=0; i<array.length(); i++){
				// getJSONObject throws JSONException for an element that is not an object, which
				// aborts the whole parse.
				GoodsComment goodsComment=GoodsComment.fromJson(array.getJSONObject(i));
				commentInfo.commentGoods.add(goodsComment);
			}
		}
		return commentInfo;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject commentInfo = new JSONObject();
		JSONArray array = new JSONArray();
		commentInfo.put("comment_delivery", commentDelivery);
		commentInfo.put("comment_server", commentServer);
		for(int i=0; i<commentGoods.size(); i++){
			array.put(commentGoods.get(i).toJson());
		}
		commentInfo.put("comment_goods", array);
		return commentInfo;
	}

}
