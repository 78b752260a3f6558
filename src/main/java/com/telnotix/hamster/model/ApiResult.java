/*
 * Holds the outcome fields of a JSON response and converts them to and from org.json objects: a
 * succeed flag, an error code, an error description and an integer argument. There are two
 * readers. fromJson takes "error_code" as an int. fromJsonSimple keeps "error_code" as text in
 * errorCodeText. toJson writes back the int form and the "argI" argument.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
   private int succeed;
   private String errorCodeText;
   private int errorCode;
   private String errorDesc;
   private int argument;
   

	public int getArgument() {
	return argument;
}

public void setArgument(int argument) {
	this.argument = argument;
}

public ApiResult(){};
   

public ApiResult(int succeed, String errorDesc) {
		this.succeed = succeed;
		this.errorDesc = errorDesc;
	}


public int getSucceed() {
	return succeed;
}

public void setSucceed(int succeed) {
	this.succeed = succeed;
}

public int getErrorCode() {
	return errorCode;
}

public void setErrorCode(int errorCode) {
	this.errorCode = errorCode;
}

public String getErrorDesc() {
	return errorDesc;
}

public void setErrorDesc(String errorDesc) {
	this.errorDesc = errorDesc;
}

public String getErrorCodeText() {
	return errorCodeText;
}

public void setErrorCodeText(String errorCodeText) {
	this.errorCodeText = errorCodeText;
}

/**
 * Missing keys become 0 or "" rather than null. A non-numeric "error_code" such as "E12" yields 0
 * here.
 */
public static ApiResult fromJson(JSONObject json) throws JSONException  {
	if (json == null) return null;
	
	ApiResult item = new ApiResult();
	item.succeed = json.optInt("succeed");
	item.errorCode = json.optInt("error_code");
	item.errorDesc = json.optString("error_desc");
	item.argument=json.optInt("argI");
	return item;

}

/**
 * optString turns any value into text, so {"error_code":101} gives "101". "argI" is not read here,
 * so argument stays 0.
 */
public static ApiResult fromJsonSimple(JSONObject json) throws JSONException  {
	if (json == null) return null;
	
	ApiResult item = new ApiResult();
	item.succeed = json.optInt("succeed");
	item.errorCodeText = json.optString("error_code");
	item.errorDesc = json.optString("error_desc");
	return item;

}

public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray array = new JSONArray();
		
		
		item.put("succeed", succeed);
		item.put("error_code", errorCode);
		item.put("error_desc", errorDesc);
		item.put("argI", argument);
	
		return item;
}



}
