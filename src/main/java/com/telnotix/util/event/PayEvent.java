package com.telnotix.util.event;

/**
 * Posted when a payment outside the app (web page, WeChat) returns: the pay code of the way used
 * ("wappay", "wxpay", ...).
 */
public class PayEvent {

	private final String payCode;

	public PayEvent(String payCode) {
		this.payCode = payCode;
	}

	public String getPayCode() {
		return payCode;
	}
}
