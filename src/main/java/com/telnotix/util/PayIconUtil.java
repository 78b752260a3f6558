package com.telnotix.util;

import com.telnotix.shop.R;

/**
 * The icon of a way to pay, by its pay code.
 */
public class PayIconUtil {

	private PayIconUtil() {
	}

	/** The drawable of the pay code, or 0 when it has none. */
	public static int getPayIcon(String payCode) {
		if (payCode == null) {
			return 0;
		}
		switch (payCode) {
		case "pay_cod":
			return R.drawable.icon_payment_cod;
		case "pay_bank":
			return R.drawable.icon_payment_default;
		case "pay_alipay":
			return R.drawable.icon_payment_alipay;
		case "pay_wxpay":
		case "pay_wxpay_shop":
			return R.drawable.icon_payment_wxpay;
		case "pay_balance":
			return R.drawable.icon_payment_balance;
		case "pay_upmp":
			return R.drawable.icon_payment_unpay;
		default:
			return 0;
		}
	}
}
