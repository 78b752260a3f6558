package com.telnotix.hamster.refund.model;

import org.json.JSONObject;

import java.io.Serializable;

/** One pickup time of the "home" return way: start and end, and whether the user picked it. */
public class PickupTimeSlot implements Serializable {

	private String start_time;
	private String end_time;
	private boolean selected;

	public String getStartTime() {
		return start_time;
	}

	public String getEndTime() {
		return end_time;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public static PickupTimeSlot fromJson(JSONObject json) {
		PickupTimeSlot slot = new PickupTimeSlot();
		slot.start_time = json.optString("start_time");
		slot.end_time = json.optString("end_time");
		return slot;
	}
}
