/*
 * Describes the logistics detail of one package: the bought item (title, link, images, quantity,
 * price and up to two SKU name/value pairs), the package and order numbers, the tracking nodes,
 * one official carrier plus a list of transport carriers, summary texts, ads and a flag for the
 * urge-delivery button. It is a plain Serializable bean with no logic; each getter returns the
 * stored value or list reference as is and each setter replaces it. Java serialization of an
 * instance succeeds only if the DeliverNodesPOJO, ExpressPOJO and AdvertisementPOJO objects it
 * holds are serializable too.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 物流详情
 */
public class OrderExpressDetaiPOJO implements Serializable {

    /**
     * 物流描述
     */
    private String packageDesc;

    /**
     * 商品标题
     */
    private String itemTitle;

    /**
     * 商品url
     */
    private String itemUrl;

    /**
     * 购买数量
     */
    private int buyNum;

    /**
     * 分享goodsId
     */
    private long shareId;

    /**
     * First SKU attribute, split into its name and its chosen value; the second pair below has the
     * same form, and either may be null when unset.
     */
    private String sku1Key;

    private String sku1Value;

    private String sku2Key;

    private String sku2Value;

    /**
     * Order number kept as text rather than as a number.
     */
    private String orderNum;

    /**
     * Plain numeric price with no currency or formatting attached, unlike the display strings
     * elsewhere.
     */
    private double itemPrice;

    /**
     * 包裹id
     */
    private String packageNo;

    /**
     * 物流节点
     */
    private List<DeliverNodesPOJO> deliverNodes;

    /**
     * 官方物流
     */
    private ExpressPOJO officialExpress;

    /**
     * 运输物流
     */
    private List<ExpressPOJO> transportExpress;

    /**
     * 官方物流信息
     */
    private String officialOrderInfo;

    /**
     * 官方物流时间
     */
    private String officialOrderTime;

    /**
     * 物流信息
     */
    private String orderItemInfo;

    /**
     * 官方没有物流信息的时候显示标题
     */
    private String officialOrderTitle;

    //截短物流信息
    private String brieflyItemInfo;

    //商品图片
    private List<String> itemImageList;

    //广告列表
    private List<AdvertisementPOJO> adLinks;
    //物流界面催件按钮的展示 0或者空的时候不展示 1，展示
    private int showUrgeLogistics;


    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * A long, so share ids beyond the int range fit.
     */
    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    /**
     * Returns the list reference itself, so changes made through it change this object; the same
     * holds for every list getter here.
     */
    public List<DeliverNodesPOJO> getDeliverNodes() {
        return deliverNodes;
    }

    public void setDeliverNodes(List<DeliverNodesPOJO> deliverNodes) {
        this.deliverNodes = deliverNodes;
    }

    /**
     * The official carrier is a single object while the transport carriers form a list, so one
     * package can carry several of them.
     */
    public ExpressPOJO getOfficialExpress() {
        return officialExpress;
    }

    public void setOfficialExpress(ExpressPOJO officialExpress) {
        this.officialExpress = officialExpress;
    }

    public List<ExpressPOJO> getTransportExpress() {
        return transportExpress;
    }

    public void setTransportExpress(List<ExpressPOJO> transportExpress) {
        this.transportExpress = transportExpress;
    }

    public String getOfficialOrderInfo() {
        return officialOrderInfo;
    }

    public void setOfficialOrderInfo(String officialOrderInfo) {
        this.officialOrderInfo = officialOrderInfo;
    }

    public String getOfficialOrderTime() {
        return officialOrderTime;
    }

    public void setOfficialOrderTime(String officialOrderTime) {
        this.officialOrderTime = officialOrderTime;
    }

    public String getOrderItemInfo() {
        return orderItemInfo;
    }

    public void setOrderItemInfo(String orderItemInfo) {
        this.orderItemInfo = orderItemInfo;
    }

    public String getBrieflyItemInfo() {
        return brieflyItemInfo;
    }

    public void setBrieflyItemInfo(String brieflyItemInfo) {
        this.brieflyItemInfo = brieflyItemInfo;
    }

    public String getOfficialOrderTitle() {
        return officialOrderTitle;
    }

    public void setOfficialOrderTitle(String officialOrderTitle) {
        this.officialOrderTitle = officialOrderTitle;
    }

    public List<String> getItemImageList() {
        return itemImageList;
    }

    public void setItemImageList(List<String> itemImageList) {
        this.itemImageList = itemImageList;
    }

    public List<AdvertisementPOJO> getAdLinks() {
        return adLinks;
    }

    public void setAdLinks(List<AdvertisementPOJO> adLinks) {
        this.adLinks = adLinks;
    }

    /**
     * Returns 0 when never set, since an int field defaults to 0, which the field's comment treats
     * as hiding the button.
     */
    public int getShowUrgeLogistics() {
        return showUrgeLogistics;
    }

    public void setShowUrgeLogistics(int showUrgeLogistics) {
        this.showUrgeLogistics = showUrgeLogistics;
    }
}
