/*
 * Holds five review counts, the overall one and one per kind, and converts them to and from a flat
 * JSON object keyed all, good, general, low and picture. Both directions use the same keys, so
 * feeding toJson output back to fromJson gives the same counts.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CommentStats
 * @Description: 评论统计 ：保存各种状态数
 * 
 */

public class CommentStats {

	private  int allCount;
	private int goodCount;
	private int generalCount;
	private int lowCount;
	private int pictureCount;
	
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public int getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}
	public int getGeneralCount() {
		return generalCount;
	}
	public void setGeneralCount(int generalCount) {
		this.generalCount = generalCount;
	}
	public int getLowCount() {
		return lowCount;
	}
	public void setLowCount(int lowCount) {
		this.lowCount = lowCount;
	}
	public int getPictureCount() {
		return pictureCount;
	}
	public void setPictureCount(int pictureCount) {
		this.pictureCount = pictureCount;
	}
	public static CommentStats fromJson(JSONObject json) throws JSONException {
		// Null input returns null; a missing or non-numeric count becomes 0 through optInt, so an
		// empty object gives all zeros.
		if(json==null){
			return null;
		}else{
			CommentStats stats=new CommentStats();
			stats.allCount=json.optInt("all");
			stats.goodCount=json.optInt("good");
			stats.generalCount=json.optInt("general");
			stats.lowCount=json.optInt("low");
			stats.pictureCount=json.optInt("picture");
			return stats;
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Counts are always written as plain numbers, zeros included.
		json.put("all", allCount);
		json.put("good", goodCount);
		json.put("general", generalCount);
		json.put("low", lowCount);
		json.put("picture", pictureCount);
		return json;
	}
}
