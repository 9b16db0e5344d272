/*
 * Payment outcomes, each pairing a status string equal to its constant name with a default
 * message.
 */
package com.tellevik.upbc.cashier;

public enum TellevikPayResult {
    /**
     * Per its message, SUCCESS means the order was placed while payment is still pending.
     */
    SUCCESS("SUCCESS", "下单成功，等待完成支付"),
    CANCEL("CANCEL", "用户取消支付"),
    FAILURE("FAILURE", "支付失败");

    private String status;
    private String msg;

    TellevikPayResult(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
