package com.telnotix.util.event;

import com.telnotix.hamster.model.PushMessage;

/**
 * What screens post to each other over EventBus: a message text (e.g. "tabone", "home_location",
 * "changed"), or a refresh flag with an int type (e.g. the order list to show after paying), or a
 * push message that arrived while the app was in front.
 */
public class EventMessage {

	private String message = "";
	private boolean refresh;
	private int type;
	private PushMessage pushMessage;

	public EventMessage(String message) {
		this.message = message == null ? "" : message;
	}

	public EventMessage(boolean refresh, int type) {
		this.refresh = refresh;
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public int getType() {
		return type;
	}

	public void setPushMessage(PushMessage pushMessage) {
		this.pushMessage = pushMessage;
	}

	public PushMessage getPushMessage() {
		return pushMessage;
	}
}
