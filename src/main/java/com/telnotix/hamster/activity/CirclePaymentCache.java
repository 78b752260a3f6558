package com.telnotix.hamster.activity;

import com.telnotix.hamster.model.TelnoTix_PAYMENT;

import java.util.ArrayList;

/**
 * The shop's payment methods (shop/payment), shared by the pay screens once loaded.
 */
public class CirclePaymentCache {
    public static ArrayList<TelnoTix_PAYMENT> payments = new ArrayList<>();
}
