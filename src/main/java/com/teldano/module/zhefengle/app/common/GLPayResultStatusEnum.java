/*
 * Payment outcomes with int codes, a lookup from code to constant and Chinese display text.
 */
package com.teldano.module.zhefengle.app.common;

public enum GLPayResultStatusEnum {

    PAY_SUCCESS(1),//成功
    PAY_FAILED(2),//失败
    PAY_CANCEL(3),//取消
    PAY_UNKOWN(-2);//未知

    public final int value;

    GLPayResultStatusEnum(int value) {
        this.value = value;
    }

    /**
     * Every constant round-trips. Code -2 and any other unmatched code, such as 0, give
     * PAY_UNKOWN.
     */
    public static GLPayResultStatusEnum valueOf(int value) {

        switch (value) {
            case 1:
                return PAY_SUCCESS;
            case 2:
                return PAY_FAILED;
            case 3:
                return PAY_CANCEL;
            default:
                return PAY_UNKOWN;

        }
    }

    /**
     * Unmatched values, including PAY_UNKOWN's -2, read as unknown.
     */
    public String readableName() {
        switch (this.value) {
            case 1:
                return "支付成功";
            case 2:
                return "支付失败";
            case 3:
                return "取消支付";
            default:
                return "未知";
        }
    }
}
