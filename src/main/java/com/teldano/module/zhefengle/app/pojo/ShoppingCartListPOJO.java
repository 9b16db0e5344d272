/*
 * Holds one shopping-cart row: cart, item and share ids, display strings for prices and time, two
 * attribute name/value pairs, quantity, stock, category codes, and flags for selection, removal
 * and countdown. obtain copies another row's values into this one, which lets a caller refresh an
 * existing object in place. The total price is kept twice, as text in totalPrice and as a number
 * in totalPriceVal, and nothing here keeps the two in step.
 */
package com.teldano.module.zhefengle.app.pojo;

public class ShoppingCartListPOJO {
    // 购物车主键
    private long shoppingCartId;
    //商品 ID
    private long itemId;
    //商品分享 ID
    private long shareId;
    //商品图片 URL
    private String itemImgUrl;
    //商品标题
    private String itemTitle;
    //商品现价
    private String itemCurPrice;
    //合计价格
    private String totalPrice;
    //商品抢购结束时间
    private String lastTime;
    //商品属性名称 A
    private String aPropertyName;
    //商品属性名称 B
    private String bPropertyName;
    //商品属性 A
    private String aProper;
    //商品属性 B
    private String bProper;
    //商品券折扣价格
    private String discount;
    //商品数量
    private int buyNum;
    //库存
    private int stock;
    //是否直邮美国
    private boolean directUsa;

    // 一级分类
    private int firstCategory;
    // 二级分类
    private int secondCategory;

    // 下架标志
    private boolean disabled;

    //checked true:选中
    private boolean checked;

    /**
     * Defaults to false, so a newly built row hides the countdown until set. obtain does not copy
     * this field.
     */
    private boolean showCountDown;

    //合计价格(double类型)
    private double totalPriceVal;


    public long getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(long shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * The accessor names keep the lowercase a and b of the fields, so bean introspection sees this
     * property as aPropertyName. Renaming the accessors changes that property name.
     */
    public String getaPropertyName() {
        return aPropertyName;
    }

    public void setaPropertyName(String aPropertyName) {
        this.aPropertyName = aPropertyName;
    }

    public String getbPropertyName() {
        return bPropertyName;
    }

    public void setbPropertyName(String bPropertyName) {
        this.bPropertyName = bPropertyName;
    }

    public String getaProper() {
        return aProper;
    }

    public void setaProper(String aProper) {
        this.aProper = aProper;
    }

    public String getbProper() {
        return bProper;
    }

    public void setbProper(String bProper) {
        this.bProper = bProper;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * stock and buyNum are separate ints, and nothing here checks that buyNum stays at or below
     * stock. For example, buyNum 5 with stock 3 is stored as is.
     */
    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isDirectUsa() {
        return directUsa;
    }

    public void setDirectUsa(boolean directUsa) {
        this.directUsa = directUsa;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    /**
     * true:显示时间 false:隐藏时间
     */
    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public double getTotalPriceVal() {
        return totalPriceVal;
    }

    /**
     * Set independently of totalPrice, and no setter derives one from the other, so a caller
     * updating one total must update the other.
     */
    public void setTotalPriceVal(double totalPriceVal) {
        this.totalPriceVal = totalPriceVal;
    }

    /**
     * Copies fields from pojo one by one through this object's setters. pojo must not be null, or
     * the first getter call throws NullPointerException.
     */
    public void obtain(ShoppingCartListPOJO pojo) {
        // Twenty fields are copied, but checked and showCountDown are not, so they keep this
        // object's values. For example, a selected row stays selected after refreshing from a row
        // whose checked is false.
        this.setShoppingCartId(pojo.getShoppingCartId());
        this.setItemId(pojo.getItemId());
        this.setShareId(pojo.getShareId());
        // Strings are copied by reference. Java strings cannot change, so a later set on either
        // row replaces only that row's reference.
        this.setItemImgUrl(pojo.getItemImgUrl());
        this.setItemTitle(pojo.getItemTitle());
        this.setLastTime(pojo.getLastTime());
        this.setaPropertyName(pojo.getaPropertyName());
        this.setaProper(pojo.getaProper());
        this.setbPropertyName(pojo.getbPropertyName());
        this.setbProper(pojo.getbProper());
        this.setBuyNum(pojo.getBuyNum());
        this.setDirectUsa(pojo.isDirectUsa());
        this.setDiscount(pojo.getDiscount());
        this.setItemCurPrice(pojo.getItemCurPrice());
        this.setTotalPrice(pojo.getTotalPrice());
        this.setStock(pojo.getStock());
        this.setDisabled(pojo.isDisabled());
        this.setFirstCategory(pojo.getFirstCategory());
        this.setSecondCategory(pojo.getSecondCategory());
        // totalPriceVal is copied alongside totalPrice, so after obtain both totals match whatever
        // pojo held, even if pojo's two totals disagreed.
        this.setTotalPriceVal(pojo.getTotalPriceVal());
    }

}
