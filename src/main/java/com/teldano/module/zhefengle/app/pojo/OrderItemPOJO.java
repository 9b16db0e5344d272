/*
 * Describes one ordered item: id, image source, title, current and original prices, a discount
 * text, quantity and two attribute key/value pairs. It is a plain bean with no logic, so every
 * value is kept exactly as set.
 */
package com.teldano.module.zhefengle.app.pojo;

public class OrderItemPOJO {
    private long itemId;
    private String itemSrc;
    private String itemTitle;
    /**
     * The prices are doubles while discount is a string, and nothing derives the discount from the
     * two prices. For example, with 80.0 against 100.0, a caller must set the discount text
     * itself.
     */
    private double currentPrice;
    private double originPrice;
    private String discount;
    /**
     * Defaults to 0 with no range check. The sku fields below stay null unless set.
     */
    private int buyNum;

    private String sku1Key;
    private String sku1Value;
    private String sku2Key;
    private String sku2Value;


    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemSrc() {
        return itemSrc;
    }

    public void setItemSrc(String itemSrc) {
        this.itemSrc = itemSrc;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSku1Key() {
        return sku1Key;
    }

    public void setSku1Key(String sku1Key) {
        this.sku1Key = sku1Key;
    }

    public String getSku1Value() {
        return sku1Value;
    }

    public void setSku1Value(String sku1Value) {
        this.sku1Value = sku1Value;
    }

    public String getSku2Key() {
        return sku2Key;
    }

    public void setSku2Key(String sku2Key) {
        this.sku2Key = sku2Key;
    }

    public String getSku2Value() {
        return sku2Value;
    }

    public void setSku2Value(String sku2Value) {
        this.sku2Value = sku2Value;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }


}
