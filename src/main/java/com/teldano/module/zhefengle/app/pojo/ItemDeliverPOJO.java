/*
 * Carries one item's delivery view: order and item details, domestic and foreign courier ids,
 * names and tracking numbers, three lists of delivery nodes, official order data and a
 * current-node position. It is a plain bean with no checks; getters return the stored references
 * and setters replace them. None of the lists is created here, so each stays null until set.
 * toggleExpress is only a flag that the reader interprets to choose between the domestic and
 * foreign sets.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

public class ItemDeliverPOJO {
    private long shareId;
    private long userId;
    /**
     * Both ids default to 0 when unset, and each pairs with a name field and a tracking-number
     * field below. Nothing here keeps an id, its name and its number consistent.
     */
    private long inExpressId; // 国内快递id
    private long outExpressId; // 国外快递id
    private String orderNum; // 订单号
    /**
     * Held as a double, so sums such as 0.1 plus 0.2 can carry binary rounding. Formatting is left
     * to the reader.
     */
    private double itemPrice; // 商品价格
    private String inExpressName; // 国内快递公司名称
    private String inExpressNum; // 国内快递单号
    private String outExpressName; // 国外快递公司
    private String outExpressNum; // 国外快递单号
    /**
     * inDelivers, outDelivers and deliverNodePOJOs are three independent references. The code here
     * neither fills, merges nor copies between them, so they may differ or even share one list
     * object.
     */
    private List<DeliverNodePOJO> inDelivers; // 国内物流信息列表
    private List<DeliverNodePOJO> outDelivers; // 国外物流信息列表
    private List<DeliverNodePOJO> deliverNodePOJOs; // 物流信息列表
    private String officialOrderInfo; // 官方订单号
    private String officialOrderTime; // 官方下单时间
    /**
     * By its comment this is a position in the delivery progress. It defaults to 0 and has no
     * bounds check, so if it is used as an index it is valid only below the list's size; for
     * example, 3 needs at least 4 nodes.
     */
    private int currentDeliverNode; // 当前物流进程的位置

    private String itemTitle; // 商品标题
    private String itemUrl; // 商品url

    /**
     * These are two key/value slots for item attributes. Each field is independent and null until
     * set, so a key can be present without its value.
     */
    private String sku1Key;
    private String sku1Value;
    private String sku2Key;
    private String sku2Value;
    /**
     * Defaults to 0, and no check that it is positive is made here.
     */
    private int buyNum;// 购买数量

    private String packageDesc; //包裹描述

    /**
     * Defaults to false, which by its comment means the domestic route is shown.
     */
    private boolean toggleExpress; // 国内国外物流切换按钮，true为展示国外物流，false为展示国内物流

    private String brieflyItemInfo; // 商品项简略信息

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

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getInExpressId() {
        return inExpressId;
    }

    public void setInExpressId(long inExpressId) {
        this.inExpressId = inExpressId;
    }

    public long getOutExpressId() {
        return outExpressId;
    }

    public void setOutExpressId(long outExpressId) {
        this.outExpressId = outExpressId;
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

    public String getInExpressName() {
        return inExpressName;
    }

    public void setInExpressName(String inExpressName) {
        this.inExpressName = inExpressName;
    }

    public String getInExpressNum() {
        return inExpressNum;
    }

    public void setInExpressNum(String inExpressNum) {
        this.inExpressNum = inExpressNum;
    }

    public String getOutExpressName() {
        return outExpressName;
    }

    public void setOutExpressName(String outExpressName) {
        this.outExpressName = outExpressName;
    }

    public String getOutExpressNum() {
        return outExpressNum;
    }

    public void setOutExpressNum(String outExpressNum) {
        this.outExpressNum = outExpressNum;
    }

    public List<DeliverNodePOJO> getInDelivers() {
        return inDelivers;
    }

    public void setInDelivers(List<DeliverNodePOJO> inDelivers) {
        this.inDelivers = inDelivers;
    }

    public List<DeliverNodePOJO> getOutDelivers() {
        return outDelivers;
    }

    public void setOutDelivers(List<DeliverNodePOJO> outDelivers) {
        this.outDelivers = outDelivers;
    }

    public List<DeliverNodePOJO> getDeliverNodePOJOs() {
        return deliverNodePOJOs;
    }

    public void setDeliverNodePOJOs(List<DeliverNodePOJO> deliverNodePOJOs) {
        this.deliverNodePOJOs = deliverNodePOJOs;
    }

    public int getCurrentDeliverNode() {
        return currentDeliverNode;
    }

    public void setCurrentDeliverNode(int currentDeliverNode) {
        this.currentDeliverNode = currentDeliverNode;
    }

    public boolean isToggleExpress() {
        return toggleExpress;
    }

    public void setToggleExpress(boolean toggleExpress) {
        this.toggleExpress = toggleExpress;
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

    public String getBrieflyItemInfo() {
        return brieflyItemInfo;
    }

    public void setBrieflyItemInfo(String brieflyItemInfo) {
        this.brieflyItemInfo = brieflyItemInfo;
    }


}
