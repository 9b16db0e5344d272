/*
 * Payment channels with int codes. The enum offers two lookups from a code and two sets of Chinese
 * display names, and each pair differs in its fallback. Choose between valueOf and valueOf1, and
 * between readableName and readableName1, by what an unmatched code should become.
 */
package com.teldano.module.zhefengle.app.common;

public enum GLPaymentTypeEnum {

    PAY_UNKOWN(-1), //未知
    PAY_ALIPAY(1),//支付宝
    PAY_WXPAY(2), //微信
    PAY_UNIONPAY(3),//银行卡
    PAY_APPLEPAY(4),//ApplePay
    PAY_LIANLIAN(5),//连连支付
    PAY_MINIPROGRAM(7),//小程序
    PAY_ALIPAYWEB(8),//支付宝支付
    PAY_ALIPAYAPP(10);//支付宝小程序支付


    public final int value;

    GLPaymentTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Unmatched codes, such as 6 or 9, fall back to PAY_WXPAY; only -1 yields PAY_UNKOWN.
     */
    public static GLPaymentTypeEnum valueOf(int value) {
        switch (value) {
            case -1:
                return PAY_UNKOWN;
            case 1:
                return PAY_ALIPAY;
            case 2:
                return PAY_WXPAY;
            case 5:
                return PAY_LIANLIAN;
            case 3:
                return PAY_UNIONPAY;
            case 7:
                return PAY_MINIPROGRAM;
            case 8:
                return PAY_ALIPAYWEB;
            case 10:
                return PAY_ALIPAYAPP;
            default:
                return PAY_WXPAY;
        }
    }

    /**
     * Every constant, including PAY_UNKOWN, round-trips here. Any unmatched code, such as 6, gives
     * PAY_UNKOWN, so unknown channels stay distinguishable.
     */
    public static GLPaymentTypeEnum valueOf1(int value) {
        switch (value) {
            case 1:
                return PAY_ALIPAY;
            case 2:
                return PAY_WXPAY;
            case 3:
                return PAY_UNIONPAY;
            case 4:
                return PAY_APPLEPAY;
            case 5:
                return PAY_LIANLIAN;
            case 7:
                return PAY_MINIPROGRAM;
            case 8:
                return PAY_ALIPAYWEB;
            case 10:
                return PAY_ALIPAYAPP;
            default:
                return PAY_UNKOWN;

        }
    }

    /**
     * Codes 3 and 4, and any value without its own case, all read as bank-card payment.
     */
    public String readableName() {
        switch (this.value) {
            case -1:
                return "未知";
            case 5:
                return "连连支付";
            case 10:
                return "支付宝小程序支付";
            case 7:
                return "小程序支付";
            case 1:
                return "支付宝支付";
            case 2:
                return "微信支付";
            case 3:
            case 4:
                return "银行卡支付";
            default:
                return "银行卡支付";
        }
    }

    /**
     * Gives Apple Pay its own text and reads unmatched values, including -1, as unknown.
     */
    public String readableName1() {
        switch (this.value) {
            case 1:
                return "支付宝支付";
            case 2:
                return "微信支付";
            case 3: //银行卡支付
                return "银行卡支付";
            case 4:
                return "Apple Pay支付";
            case 5:
                return "连连支付";
            case 7:
                return "小程序支付";
            case 10:
                return "支付宝小程序支付";
            default:
                return "未知";
        }
    }
}
