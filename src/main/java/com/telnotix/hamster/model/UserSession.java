/*
 * Keeps one shared session holding a uid and an sid. getInstance creates that session lazily.
 * fromJson writes the parsed values into the same instance instead of building a new one, so each
 * parse replaces the session that getInstance returns.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
	public String uid;
	public String sid;
	private static UserSession instance;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * A null obj returns null and leaves the current session unchanged. Otherwise the shared
	 * instance is created if needed, overwritten and returned.
	 */
	public static UserSession fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		if (instance == null) {
			instance = new UserSession();
		}
		instance.uid = obj.optString("uid");
		instance.sid = obj.optString("sid");
		return instance;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("uid", uid);
		obj.put("sid", sid);
		return obj;
	}

}
