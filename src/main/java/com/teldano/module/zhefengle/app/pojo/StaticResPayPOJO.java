/*
 * Collects payment display settings: one ResourcePaymentInfoPOJO per payment channel field plus an
 * integer list named order, each set and read on its own.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class StaticResPayPOJO implements Serializable {

    /**
     * Each channel field stays null until its setter runs, so readers have to handle a channel
     * with no entry.
     */
    private ResourcePaymentInfoPOJO jalrevio; // 连连支付
    /**
     * This class neither checks nor uses these integers; they are kept exactly as given.
     */
    private List<Integer> order; // 支付顺序
    private ResourcePaymentInfoPOJO alipay; // 支付宝
    private ResourcePaymentInfoPOJO wxpay; // 微信
    private ResourcePaymentInfoPOJO unionpay; // 银联
    private ResourcePaymentInfoPOJO wxprogrampay; // 微信小程序支付
    /**
     * alipayH5, alipay and aliapppay are three separate fields, so setting one leaves the other
     * two unchanged.
     */
    private ResourcePaymentInfoPOJO alipayH5; // 支付宝H5支付
    private ResourcePaymentInfoPOJO aliapppay; // 阿里APP支付

    public ResourcePaymentInfoPOJO getJalrevio() {
        return jalrevio;
    }

    public void setJalrevio(ResourcePaymentInfoPOJO jalrevio) {
        this.jalrevio = jalrevio;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this object's order.
     */
    public List<Integer> getOrder() {
        return order;
    }

    public void setOrder(List<Integer> order) {
        this.order = order;
    }

    public ResourcePaymentInfoPOJO getAlipay() {
        return alipay;
    }

    public void setAlipay(ResourcePaymentInfoPOJO alipay) {
        this.alipay = alipay;
    }

    public ResourcePaymentInfoPOJO getWxpay() {
        return wxpay;
    }

    public void setWxpay(ResourcePaymentInfoPOJO wxpay) {
        this.wxpay = wxpay;
    }

    public ResourcePaymentInfoPOJO getUnionpay() {
        return unionpay;
    }

    public void setUnionpay(ResourcePaymentInfoPOJO unionpay) {
        this.unionpay = unionpay;
    }

    public ResourcePaymentInfoPOJO getWxprogrampay() {
        return wxprogrampay;
    }

    public void setWxprogrampay(ResourcePaymentInfoPOJO wxprogrampay) {
        this.wxprogrampay = wxprogrampay;
    }

    public ResourcePaymentInfoPOJO getAlipayH5() {
        return alipayH5;
    }

    public void setAlipayH5(ResourcePaymentInfoPOJO alipayH5) {
        this.alipayH5 = alipayH5;
    }

    public ResourcePaymentInfoPOJO getAliapppay() {
        return aliapppay;
    }

    public void setAliapppay(ResourcePaymentInfoPOJO aliapppay) {
        this.aliapppay = aliapppay;
    }
}
