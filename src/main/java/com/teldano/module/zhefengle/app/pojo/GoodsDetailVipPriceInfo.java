/*
 * Holds a price breakdown as four Info entries, for the pay price, page price, VIP reduction and
 * coupon reduction, plus a vipFee string. Both it and the nested Info are Serializable beans whose
 * accessors only store and return values.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 详情页酒瓶价列表实体类
 */
public class GoodsDetailVipPriceInfo implements Serializable {

    /**
     * All amounts are text, so payPrice is not computed from the other entries here; each Info is
     * set whole and may be null.
     */
    private Info payPrice;
    private Info pagePrice;
    private Info vipReduction;
    private Info couponReduction;
    private String vipFee;

    public Info getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(Info payPrice) {
        this.payPrice = payPrice;
    }

    public Info getPagePrice() {
        return pagePrice;
    }

    public void setPagePrice(Info pagePrice) {
        this.pagePrice = pagePrice;
    }

    public Info getVipReduction() {
        return vipReduction;
    }

    public void setVipReduction(Info vipReduction) {
        this.vipReduction = vipReduction;
    }

    public Info getCouponReduction() {
        return couponReduction;
    }

    public void setCouponReduction(Info couponReduction) {
        this.couponReduction = couponReduction;
    }

    public String getVipFee() {
        return vipFee;
    }

    public void setVipFee(String vipFee) {
        this.vipFee = vipFee;
    }

    /**
     * Being a static nested class, Info can be built without an outer instance.
     */
    public static class Info implements Serializable{
        private String amount;
        private String explain;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

    }
}
