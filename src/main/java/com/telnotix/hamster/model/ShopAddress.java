package com.telnotix.hamster.model;

/**
 * A store address as the order presenter keeps it (OrderDetailPresenter.shopAddresses). Nothing
 * reads its members yet.
 */
public class ShopAddress {
}
