/*
 * Carries an order number together with an integer payment-type code in a plain serializable bean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class PayVipPOJO implements Serializable{

    private String orderNum;

    /**
     * paymentType values are not defined in this class.
     */
    private int paymentType;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
