/*
 * Carries one order as a serializable bean: amounts, weights, receiver and shipping tracking
 * fields, coupon data, status codes and the order's item orders. Besides order data it holds two
 * fields OrderOfShopPOJO lacks, expanded, which starts true, and millisUntilFinished, a long
 * stored as given. Item orders come in two shapes, a flat itemOrders list and a grouped
 * subOrderPOJOs list of lists, and nothing here keeps them in step. All accessors store and return
 * values unchanged, with no validation and no computed totals.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Only expanded has a field initializer, so a new instance starts expanded while amounts are zero,
 * flags false and strings and lists null.
 */
public class OrderPOJO implements Serializable{

    private int orderCommentStatus;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True for every instance made with the default constructor until setExpanded changes it.
     */
    private boolean expanded = true;

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    /**
     * Nothing in this class decrements it or derives it from endTime, so whatever counts down must
     * set it again each time.
     */
    private long millisUntilFinished;

    private double totalPrice;//订单总金额

    private double itemPriceTotal;//商品小计

    private double customerTaxTotal;//关税

    /**
     * itemWeight and shipWeight are separate doubles with no relation enforced, and the code
     * states no unit for either.
     */
    private double itemWeight; //商品重量

    private double shipWeight;

    private boolean payDuty;

    /**
     * Stored beside supportPayTypeList; the two integer lists are set independently and never
     * merged.
     */
    private List<Integer> payTypeList;//支持支付方式

    private double seaTaxTotal;//海运费

    private double deliverTaxTotal;//配送费

    private double lostTaxTotal; //保价

    private List<Integer> supportPayTypeList;

    private int orderType; //订单类型

    /**
     * Plain display text; no amount in this class is derived from it.
     */
    private  String returnPriceText;

    public boolean isOuterLinkShow() {
        return outerLinkShow;
    }

    public void setOuterLinkShow(boolean outerLinkShow) {
        this.outerLinkShow = outerLinkShow;
    }

    private boolean outerLinkShow;

    /**
     * Text only; the class does not compute it from itemWeight or shipWeight.
     */
    private String weightWarning; //拆单提示

    private double orderFee;

    /**
     * Flat list of item orders; getItemOrders returns this same list, null until set.
     */
    private List<SubOrderPOJO> itemOrders;

    /**
     * Grouped form of the sub-orders, an outer list of inner lists; inner lists are not checked
     * against itemOrders and may be null.
     */
    private List<List<SubOrderPOJO>> subOrderPOJOs;

    private long userId;

    private String endTime;// 截至支付时间

    private long ticketId;

    private String location;

    private String phone;

    private String receiver;

    private String express;

    private String expressNum;

    /**
     * An int here, while OrderOfShopPOJO holds buyNum as a long; it is stored as given, not
     * counted from itemOrders.
     */
    private int buyNum;

    private int orderStatus;

    private String orderStatusDesc;

    private String orderNum;

    /**
     * Kept apart from orderNum; the class neither fills one from the other nor compares them.
     */
    private String orderPayNum;

    private double usaDeliverFee;//USA运输费

    private String createTime;

    private double ticketMoney;

    private String ticketTitle;

    private String buttonTitle;

    public List<Integer> getSupportPayTypeList() {
        return supportPayTypeList;
    }

    public void setSupportPayTypeList(List<Integer> supportPayTypeList) {
        this.supportPayTypeList = supportPayTypeList;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getItemPriceTotal() {
        return itemPriceTotal;
    }

    public void setItemPriceTotal(double itemPriceTotal) {
        this.itemPriceTotal = itemPriceTotal;
    }

    public double getCustomerTaxTotal() {
        return customerTaxTotal;
    }

    public void setCustomerTaxTotal(double customerTaxTotal) {
        this.customerTaxTotal = customerTaxTotal;
    }

    public double getItemWeight() {
        return itemWeight;
    }

    public void setItemWeight(double itemWeight) {
        this.itemWeight = itemWeight;
    }

    public double getShipWeight() {
        return shipWeight;
    }

    public void setShipWeight(double shipWeight) {
        this.shipWeight = shipWeight;
    }

    public double getSeaTaxTotal() {
        return seaTaxTotal;
    }

    public void setSeaTaxTotal(double seaTaxTotal) {
        this.seaTaxTotal = seaTaxTotal;
    }

    public double getDeliverTaxTotal() {
        return deliverTaxTotal;
    }

    public void setDeliverTaxTotal(double deliverTaxTotal) {
        this.deliverTaxTotal = deliverTaxTotal;
    }

    public double getLostTaxTotal() {
        return lostTaxTotal;
    }

    public void setLostTaxTotal(double lostTaxTotal) {
        this.lostTaxTotal = lostTaxTotal;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the outer list itself, so changes to its inner lists show up in this object.
     */
    public List<List<SubOrderPOJO>> getSubOrderPOJOs() {
        return subOrderPOJOs;
    }

    public void setSubOrderPOJOs(List<List<SubOrderPOJO>> subOrderPOJOs) {
        this.subOrderPOJOs = subOrderPOJOs;
    }

    /**
     * Returns the stored reference, not a copy, so callers editing it change this order's items.
     */
    public List<SubOrderPOJO> getItemOrders() {
        return itemOrders;
    }

    public void setItemOrders(List<SubOrderPOJO> itemOrders) {
        this.itemOrders = itemOrders;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(double orderFee) {
        this.orderFee = orderFee;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderPayNum() {
        return orderPayNum;
    }

    public void setOrderPayNum(String orderPayNum) {
        this.orderPayNum = orderPayNum;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getUsaDeliverFee() {
        return usaDeliverFee;
    }

    public void setUsaDeliverFee(double usaDeliverFee) {
        this.usaDeliverFee = usaDeliverFee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney(double ticketMoney) {
        this.ticketMoney = ticketMoney;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public long getTicketId() {
        return ticketId;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isPayDuty() {
        return payDuty;
    }

    public void setPayDuty(boolean payDuty) {
        this.payDuty = payDuty;
    }

    public String getReturnPriceText() {
        return returnPriceText;
    }

    public void setReturnPriceText(String returnPriceText) {
        this.returnPriceText = returnPriceText;
    }

    public String getWeightWarning() {
        return weightWarning;
    }

    public void setWeightWarning(String weightWarning) {
        this.weightWarning = weightWarning;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }


    public List<Integer> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<Integer> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public int getOrderCommentStatus() {
        return orderCommentStatus;
    }

    public void setOrderCommentStatus(int orderCommentStatus) {
        this.orderCommentStatus = orderCommentStatus;
    }
}
