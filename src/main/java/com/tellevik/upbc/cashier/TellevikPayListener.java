/*
 * Callback that receives a payment outcome together with a message.
 */
package com.tellevik.upbc.cashier;

public interface TellevikPayListener {
    void onTellevikPayResult(TellevikPayResult payResult, String msg);
}
