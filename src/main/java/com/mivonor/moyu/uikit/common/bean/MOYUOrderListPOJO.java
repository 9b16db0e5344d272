/*
 * Serializable record for one order that a user can pick and send: its number, time, status label,
 * name, SKU, quantity, price, link and image URL. All of these are set and read through plain
 * accessors without checks, so string fields may be null.
 */
package com.mivonor.moyu.uikit.common.bean;

import java.io.Serializable;

/**
 * 可发送的订单
 */
public class MOYUOrderListPOJO implements Serializable {
    private String orderNumber;
    /**
     * A long whose unit is not fixed by this class; it is 0 when never set.
     */
    private long orderTime;
    private String orderStatusName;
    private String orderName;
    private String orderSku;
    /**
     * The quantity as an int, which defaults to 0 when never set.
     */
    private int orderNum;
    /**
     * The price is kept as a string, so formatting and currency come from the data as given.
     */
    private String orderPrice;
    private String orderLink;
    private String orderImgUrl;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderSku() {
        return orderSku;
    }

    public void setOrderSku(String orderSku) {
        this.orderSku = orderSku;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderLink() {
        return orderLink;
    }

    public void setOrderLink(String orderLink) {
        this.orderLink = orderLink;
    }

    public String getOrderImgUrl() {
        return orderImgUrl;
    }

    public void setOrderImgUrl(String orderImgUrl) {
        this.orderImgUrl = orderImgUrl;
    }
}
