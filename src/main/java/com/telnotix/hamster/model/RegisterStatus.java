/*
 * Reads and writes two registration flags, "registered" and "is_invited", kept as text exactly as
 * the JSON holds them.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStatus
{
	private String registered;
	private String isInvited; 
   
	public String getRegistered() {
		return registered;
	}
	public void setRegistered(String registered) {
		this.registered = registered;
	}
	public String getIsInvited() {
		return isInvited;
	}
	public void setIsInvited(String isInvited) {
		this.isInvited = isInvited;
	}
	/**
	 * Missing keys give "" rather than null, and a numeric value such as 1 becomes "1" through
	 * optString.
	 */
	public static RegisterStatus fromJson(JSONObject paramJSONObject)throws JSONException
	  {
	    if (paramJSONObject == null) return null;
	    RegisterStatus localUserInfoDetail = new RegisterStatus();
	    localUserInfoDetail.registered = paramJSONObject.optString("registered");
	    localUserInfoDetail.isInvited= paramJSONObject.optString("is_invited");
	    
	      return localUserInfoDetail;
	  }
	/**
	 * Null fields are left out, since put removes a key whose value is null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray itemArray = new JSONArray();

		json.put("registered", this.registered);
		json.put("is_invited", this.isInvited);
		return json;
	}
}
