/*
 * Describes one sub-order shown after a purchase: its identifiers, images, item and SKU text,
 * comment status and share name, as a serializable bean with plain accessors and no logic.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderSuccessSubOrderPOJO implements Serializable {

    private String mainImgUrl;
    private String mainThumbImgUrl;
    /**
     * id is a numeric key kept apart from the string orderNum and subOrderNum; nothing here ties a
     * sub-order number to its order number.
     */
    private long id;
    private String orderNum;
    private String subOrderNum;
    private String item;
    /**
     * sku is text while skuId is the numeric identifier; each is set independently of the other.
     */
    private String sku;
    /**
     * commentStatus is a bare int whose values are not defined in this class.
     */
    private int commentStatus;
    private String shareName;
    private long skuId;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSubOrderNum() {
        return subOrderNum;
    }

    public void setSubOrderNum(String subOrderNum) {
        this.subOrderNum = subOrderNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public String getMainThumbImgUrl() {
        return mainThumbImgUrl;
    }

    public void setMainThumbImgUrl(String mainThumbImgUrl) {
        this.mainThumbImgUrl = mainThumbImgUrl;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
