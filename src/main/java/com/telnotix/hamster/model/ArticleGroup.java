/*
 * Parses a named group of articles from JSON and copies the group name onto each parsed article.
 * toJson writes the group back as an "article" array plus "name".
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleGroup {
	public ArrayList<Article> getArticles() {
		return articles;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setArticles(ArrayList<Article> articles) {
		this.articles = articles;
	}

	public  ArrayList<Article> articles = new ArrayList<Article>();
	private String name;
	
	
	public static ArticleGroup fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ArticleGroup item = new ArticleGroup();
		item.name = obj.optString("name");
		JSONArray ary = obj.optJSONArray("article");
		if(ary != null){
			for (int i = 0; i < ary.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object, and then no
				// group is returned. name is read before this loop so that it can be copied into
				// each article.
				Article article = Article.fromJson(ary.getJSONObject(i));
				article.setGroupName(item.name);
				item.articles.add(article);
			}
		}
		
		return item;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray ary = new JSONArray();
		// An empty list still produces an empty "article" array.
		for(int i=0;i<articles.size();i++){
			ary.put(articles.get(i).toJson());
		}
		obj.put("article",ary);
		obj.put("name", name);
		return obj;
	}
}
