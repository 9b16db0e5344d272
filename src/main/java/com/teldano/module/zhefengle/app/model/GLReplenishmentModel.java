/*
 * Holds one payment option for a replenishment flow: a pay type fixed at construction, plus a show
 * flag, a description and a price that can change.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;

import java.io.Serializable;

public class GLReplenishmentModel implements Serializable {


    /**
     * Final, so a model stays bound to one pay type. A different type needs a new instance.
     */
    private final GLPaymentPayTypeEnum mPaymentPayType;
    /**
     * Defaults to false, so an option is hidden until setShow(true) is called.
     */
    private boolean isShow;
    private String mDesc;
    private double mPrice;

    public GLReplenishmentModel(GLPaymentPayTypeEnum paymentPayType) {
        mPaymentPayType = paymentPayType;
    }

    public GLPaymentPayTypeEnum getPaymentPayType() {
        return mPaymentPayType;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }
}
