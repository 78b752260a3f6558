package com.telnotix.hamster.model;

/**
 * An order line as the order presenter keeps it (OrderDetailPresenter.orderItems). Nothing reads
 * its members yet.
 */
public class OrderItem {
}
