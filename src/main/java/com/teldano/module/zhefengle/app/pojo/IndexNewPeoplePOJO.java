/*
 * Carries one new-user entry for IndexPOJO: share id, stock, title, two prices, image size and
 * image URL. All of them are stored and read through plain accessors with no checks.
 */
package com.teldano.module.zhefengle.app.pojo;

/**
 * Description: 首页 ---》 新人专享 列表元素
 */
public class IndexNewPeoplePOJO {
    private long shareId;
    private long stock;
    private String itemTitle;
    /**
     * Both prices are held as strings, so any formatting or currency text is fixed by whoever sets
     * them. Nothing here compares the current price with the original.
     */
    private String itemCurPrice;
    private String itemOriPrice;
    /**
     * Width and height default to 0 when unset, so a reader working out an aspect ratio from them
     * must handle a zero height.
     */
    private int imgWidth;
    private int imgHeight;
    private String itemImgUrl;

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemCurPrice() {
        return itemCurPrice;
    }

    public void setItemCurPrice(String itemCurPrice) {
        this.itemCurPrice = itemCurPrice;
    }

    public String getItemOriPrice() {
        return itemOriPrice;
    }

    public void setItemOriPrice(String itemOriPrice) {
        this.itemOriPrice = itemOriPrice;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }
}
