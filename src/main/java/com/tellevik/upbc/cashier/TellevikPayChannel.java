package com.tellevik.upbc.cashier;

/**
 * CASHIER is the default payChannel of TellevikPayRequest.
 */
public enum TellevikPayChannel {
    WXPAY,
    ALIPAY,
    CUPPAY,
    CASHIER,
}
