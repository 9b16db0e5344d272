/*
 * What a payment is for, with int codes 0 to 3, a lookup from code and Chinese display text.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 描述：支付类型
 */
public enum GLPaymentPayTypeEnum {
    PAY_ORDER(0),//订单支付
    PAY_REPLENISHMENT(1),//补款支付
    PAY_TARIFF(2),//关税支付
    PAY_VIP(3);//VIP支付


    public final int value;

    GLPaymentPayTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Falls back to PAY_ORDER, so an unknown code such as 4 or -1 is treated as an order payment
     * rather than rejected.
     */
    public static GLPaymentPayTypeEnum valueOf(int value) {
        switch (value) {
            case 0:
                return PAY_ORDER;
            case 1:
                return PAY_REPLENISHMENT;
            case 2:
                return PAY_TARIFF;
            case 3:
                return PAY_VIP;
            default:
                return PAY_ORDER;
        }
    }

    /**
     * Code 0 and any other unmatched value read as order payment, matching valueOf's fallback.
     */
    public String readableName() {
        switch (this.value) {
            case 1:
                return "补款支付";
            case 2:
                return "关税支付";
            case 3:
                return "VIP支付";
            case 0:
            default:
                return "订单支付";
        }
    }


}
