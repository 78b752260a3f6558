/*
 * Represents one selectable attribute option with its price and a copy of its parent attribute's
 * identity, and maps it to and from JSON. fromJson and toJson use the same nine keys, so an object
 * written by toJson reads back with equal values. The exception is null strings: put drops them,
 * and optString brings them back as "". The selected flag is the field inherited from
 * SelectableModel.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AttrValue extends SelectableModel {
	private String id;
	private String price;
	private String formatPrice;
	private String label;
	
	/**
	 * The parent fields come from two key styles. "parent_name" and "parent_attr_type" are read as
	 * text. "parentName" gives the display name and "parentAttr_type" gives the integer code.
	 */
	private String parentName;
	private String parentAttrType;
	private int parentAttrCode;
	private String parentDisplayName;
	
	public String getParentDisplayName() {
		return parentDisplayName;
	}

	public void setParentDisplayName(String parentDisplayName) {
		this.parentDisplayName = parentDisplayName;
	}

	public int getParentAttrCode() {
		return parentAttrCode;
	}

	public void setParentAttrCode(int parentAttrCode) {
		this.parentAttrCode = parentAttrCode;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentAttrType() {
		return parentAttrType;
	}

	public void setParentAttrType(String parentAttrType) {
		this.parentAttrType = parentAttrType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFormatPrice() {
		return formatPrice;
	}

	public void setFormatPrice(String formatPrice) {
		this.formatPrice = formatPrice;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public static AttrValue fromJson(JSONObject paramJSONObject) throws JSONException {
		if (null == paramJSONObject) {
			return null;
		}
		AttrValue item = new AttrValue();
		item.setId(paramJSONObject.optString("id"));
		item.setPrice(paramJSONObject.optString("price"));
		item.setLabel(paramJSONObject.optString("label"));
		item.setFormatPrice(paramJSONObject.optString("format_price"));
		item.setParentName(paramJSONObject.optString("parent_name"));
		item.setParentAttrType(paramJSONObject.optString("parent_attr_type"));
		// Written straight to the inherited field; a missing or non-boolean value gives false.
		item.selected = paramJSONObject.optBoolean("selected");
		// Read as an int, so {"parentAttr_type":"3"} gives 3 and a missing key gives 0.
		item.setParentAttrCode(paramJSONObject.optInt("parentAttr_type"));
		item.setParentDisplayName(paramJSONObject.optString("parentName"));
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		item.put("id", this.id);
		item.put("price", this.price);
		item.put("label", this.label);
		item.put("format_price", this.formatPrice);
		item.put("parent_name", this.parentName);
		item.put("parent_attr_type", this.parentAttrType);
		item.put("selected", this.selected);
		item.put("parentAttr_type", this.parentAttrCode);
		item.put("parentName", this.parentDisplayName);
		return item;
	}
}
