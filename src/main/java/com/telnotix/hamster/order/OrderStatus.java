/*
 * Order status strings used as plain constants; the two alias entries hold the same values as
 * AWAIT_SHIP and AWAIT_PAY.
 */
package com.telnotix.hamster.order;

/**
 * 订单状态
 */
public interface OrderStatus {
    String AWAIT_PAY = "await_pay";
    String AWAIT_SHIP = "await_ship";
    String SHIPPED = "shipped";
    String FINISHED = "finished";
    String ALLOW_COMMENT = "allow_comment";
    String CANCELED = "canceled";
    String ALL = "all";

    String AWAIT_SHIP_ALIAS = "await_ship";
    String AWAIT_PAY_ALIAS = "await_pay";

    /**
     * Further status values, each distinct from those above.
     */
    String PAYED = "payed";
    String UNCONFIRMED = "unconfirmed";
    String CONFIRMED = "confirmed";
    String SHIPPING = "shipping";
}
