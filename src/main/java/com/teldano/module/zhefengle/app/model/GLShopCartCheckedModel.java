/*
 * Holds the totals for the checked cart items: a count and three BigDecimal amounts. Every getter
 * and setter turns a null or non-positive value into zero. Setters store 0 in place of a bad
 * input, and getters overwrite a bad stored value with 0 before returning it.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GLShopCartCheckedModel implements Serializable {

    /**
     * 总件数
     */
    private long totalCount;
    /**
     * 合计金额
     */
    private BigDecimal totalPrice;
    /**
     * 原价总计
     */
    private BigDecimal totalOrgPrice;
    /**
     * 活动价格
     */
    private BigDecimal totalGroupBuyPrice;

    /**
     * Reading can change state: a count at or below zero is reset to 0 in the field. For example,
     * a stored -2 is saved back as 0 and then returned.
     */
    public long getTotalCount() {
        if (totalCount <= 0) {
            totalCount = 0;
        }
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        if (totalCount <= 0) {
            totalCount = 0;
        }
        this.totalCount = totalCount;
    }

    /**
     * A null or non-positive amount is replaced with a new zero BigDecimal in the field, so this
     * getter never returns null. The check goes through doubleValue, so the comparison is made at
     * double precision.
     */
    public BigDecimal getTotalPrice() {
        if (totalPrice == null || totalPrice.doubleValue() <= 0) {
            totalPrice = new BigDecimal(0);
        }
        return totalPrice;
    }

    /**
     * For example, new BigDecimal("-3.5") or null stores 0, while 12.80 is stored as the same
     * object.
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        if (totalPrice == null || totalPrice.doubleValue() <= 0) {
            this.totalPrice = new BigDecimal(0);
        } else {
            this.totalPrice = totalPrice;
        }
    }

    public BigDecimal getTotalOrgPrice() {
        if (totalOrgPrice == null || totalOrgPrice.doubleValue() <= 0) {
            totalOrgPrice = new BigDecimal(0);
        }
        return totalOrgPrice;
    }

    public void setTotalOrgPrice(BigDecimal totalOrgPrice) {
        if (totalOrgPrice == null || totalOrgPrice.doubleValue() <= 0) {
            this.totalOrgPrice = new BigDecimal(0);
        } else {
            this.totalOrgPrice = totalOrgPrice;
        }
    }

    public BigDecimal getTotalGroupBuyPrice() {
        if (totalGroupBuyPrice == null || totalGroupBuyPrice.doubleValue() <= 0) {
            totalGroupBuyPrice = new BigDecimal(0);
        }
        return totalGroupBuyPrice;
    }

    public void setTotalGroupBuyPrice(BigDecimal totalGroupBuyPrice) {
        if (totalGroupBuyPrice == null || totalGroupBuyPrice.doubleValue() <= 0) {
            this.totalGroupBuyPrice = new BigDecimal(0);
        } else {
            this.totalGroupBuyPrice = totalGroupBuyPrice;
        }
    }

    /**
     * Reads the fields directly, not through the getters, so an amount never set or read prints as
     * null.
     */
    @Override
    public String toString() {
        return "GLShopCartCheckedModel{" +
                "totalCount=" + totalCount +
                ", totalPrice=" + totalPrice +
                ", totalOrgPrice=" + totalOrgPrice +
                ", totalGroupBuyPrice=" + totalGroupBuyPrice +
                '}';
    }
}
