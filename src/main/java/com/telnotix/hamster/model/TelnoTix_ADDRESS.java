/*
 * Models one address parsed from a server object, with its map point nested as a
 * TelnoTix_LOCATION, and writes it back under the same keys so it can be stored as JSON and read
 * again. Only the city, city name, address, address name, region and location can change after
 * parsing, through setters; the other values are fixed by fromJson. The selected flag lives only
 * in memory: toJson does not write it, so it is false after any round trip through JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An address: a consignee's delivery address (address/list, checkout) or the place the user
 * chose to shop near (kept in prefs "location"). region_id/region_name are the region the app
 * serves it from; city is the city id.
 */
public class TelnoTix_ADDRESS implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String consignee;
	private String mobile;
	private String provinceName;
	private String city;
	private String cityName;
	private String districtName;
	private String streetName;
	private String address;
	private String addressInfo;
	private String addressName;
	private int defaultAddress;
	private String regionId;
	private String regionName;
	private TelnoTix_LOCATION location;
	/**
	 * Selection state set by callers through setSelected; false in every freshly parsed address.
	 */
	private boolean selected;

	public int getId() {
		return id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince_name() {
		return provinceName;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Writes the same field that getCity returns and that toJson sends as "city", so the city id
	 * and the "city" key are one value.
	 */
	public void setCity_id(String city) {
		this.city = city;
	}

	public String getCity_name() {
		return cityName;
	}

	public void setCity_name(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrict_name() {
		return districtName;
	}

	public String getStreet_name() {
		return streetName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress_info() {
		return addressInfo;
	}

	public String getAddress_name() {
		return addressName;
	}

	public void setAddress_name(String addressName) {
		this.addressName = addressName;
	}

	public int getDefault_address() {
		return defaultAddress;
	}

	public String getRegion_id() {
		return regionId;
	}

	public void setRegion_id(String regionId) {
		this.regionId = regionId;
	}

	public String getRegion_name() {
		return regionName;
	}

	public void setRegion_name(String regionName) {
		this.regionName = regionName;
	}

	public TelnoTix_LOCATION getLocation() {
		return location;
	}

	public void setLocation(TelnoTix_LOCATION location) {
		this.location = location;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public static TelnoTix_ADDRESS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ADDRESS item = new TelnoTix_ADDRESS();
		// id and default_address go through optInt, so a missing or non-numeric value reads as 0.
		// The string fields read as empty strings when their keys are absent.
		item.id = json.optInt("id");
		item.consignee = json.optString("consignee");
		item.mobile = json.optString("mobile");
		item.provinceName = json.optString("province_name");
		item.city = json.optString("city");
		item.cityName = json.optString("city_name");
		item.districtName = json.optString("district_name");
		item.streetName = json.optString("street_name");
		item.address = json.optString("address");
		item.addressInfo = json.optString("address_info");
		item.addressName = json.optString("address_name");
		item.defaultAddress = json.optInt("default_address");
		item.regionId = json.optString("region_id");
		item.regionName = json.optString("region_name");
		// A missing or non-object "location" gives null here, so getLocation can return null.
		item.location = TelnoTix_LOCATION.fromJson(json.optJSONObject("location"));
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// A string still null, as in an address built with new and filled only through setters, is
		// dropped by put. Its key is then missing from the output and reads back as an empty
		// string.
		json.put("id", id);
		json.put("consignee", consignee);
		json.put("mobile", mobile);
		json.put("province_name", provinceName);
		json.put("city", city);
		json.put("city_name", cityName);
		json.put("district_name", districtName);
		json.put("street_name", streetName);
		json.put("address", address);
		json.put("address_info", addressInfo);
		json.put("address_name", addressName);
		json.put("default_address", defaultAddress);
		json.put("region_id", regionId);
		json.put("region_name", regionName);
		// The check avoids calling toJson on a null location. The key is then omitted, and
		// fromJson turns it back into a null location.
		if (location != null) {
			json.put("location", location.toJson());
		}
		return json;
	}
}
