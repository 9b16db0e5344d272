/*
 * Order card content carried as JSON in an order message. It holds the order number, time and
 * status as strings, goods name, SKU and price, an int purchase quantity, and a link and
 * thumbnail. Gson reads it through the no-argument constructor, and createOrderMsg builds it
 * through the full one.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;

/**
 * 订单消息内容
 */
public class MOYUOrderPayload implements Serializable {
    /**
     * Used by Gson when reading and by callers that fill the fields through setters.
     */
    public MOYUOrderPayload() {
    }

    /**
     * Parameters match createOrderMsg one to one; purchaseQuantity is the only int, placed between
     * goodsSku and goodsPrice.
     */
    public MOYUOrderPayload(String orderNo, String orderTime, String orderStatus, String goodsName, String goodsSku,
                            int purchaseQuantity, String goodsPrice, String linkUrl, String thumbnailUrl) {
        this.orderNo = orderNo;
        this.orderTime = orderTime;
        this.orderStatus = orderStatus;
        this.goodsName = goodsName;
        this.goodsSku = goodsSku;
        this.purchaseQuantity = purchaseQuantity;
        this.goodsPrice = goodsPrice;
        this.linkUrl = linkUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    private String orderNo;
    /**
     * Kept as a string exactly as supplied; no date parsing or format check happens here.
     */
    private String orderTime;
    /**
     * A free string, not tied to MOYUMsgStatusEnum or any other enum.
     */
    private String orderStatus;
    private String goodsName;
    private String goodsSku;
    /**
     * Defaults to 0 when the JSON omits it.
     */
    private int purchaseQuantity;
    /**
     * A string, so the price is sent as given, with no number formatting.
     */
    private String goodsPrice;
    private String linkUrl;
    private String thumbnailUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(String goodsSku) {
        this.goodsSku = goodsSku;
    }

    public int getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
