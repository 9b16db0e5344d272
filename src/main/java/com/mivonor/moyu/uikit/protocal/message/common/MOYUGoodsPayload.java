/*
 * Goods card content carried as JSON in a goods message: name, SKU, price, id, link, thumbnail and
 * extra data, all as strings. Gson uses the no-argument constructor when reading, and
 * MOYUMessageBuilder uses the full one when sending.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;

/**
 * 商品消息内容
 */
public class MOYUGoodsPayload implements Serializable {
    /**
     * Used by Gson when reading and by callers that fill the fields through setters.
     */
    public MOYUGoodsPayload() {
    }

    /**
     * Parameters start with goodsName and put goodsId fourth; every argument is a String, so a
     * swapped pair compiles without error.
     */
    public MOYUGoodsPayload(String goodsName, String goodsSku, String goodsPrice, String goodsId, String linkUrl, String thumbnailUrl, String extraData) {
        this.goodsName = goodsName;
        this.goodsSku = goodsSku;
        this.goodsPrice = goodsPrice;
        this.goodsId = goodsId;
        this.linkUrl = linkUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.extraData = extraData;
    }

    private String goodsName;
    private String goodsSku;
    /**
     * Kept as a string and sent exactly as given, with no number parsing or formatting.
     */
    private String goodsPrice;
    private String goodsId;
    private String linkUrl;
    private String thumbnailUrl;
    /**
     * An opaque string carried along unchanged; nothing here reads it.
     */
    private String extraData;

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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
