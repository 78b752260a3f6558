package com.telnotix.hamster.paycenter.base;

/**
 * Told when a payment went through, with the kind of payment and a message for the result page.
 */
public interface TelnoTixOnPaySucceedListener {

    enum PaymentType {
        PAYMENT_CODE_COD,
        PAYMENT_CODE_BANK,
        PAYMENT_CODE_BALANCE,
        PAYMENT_CODE_ONLINE,
        PAYMENT_WXPAY,
        PAYMENT_ZERO
    }

    void showPaySucceed(PaymentType type, String message);
}
