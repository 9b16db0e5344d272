/*
 * Carries the data of one order as a serializable bean: money totals, fee and tariff flags,
 * receiver details, coupon fields, payment options, status codes and the shops in the order. Every
 * field is read and written through plain accessors with no checks, defaults or cross-field
 * arithmetic. Amounts such as orderFee, totalPrice and the separate fee totals therefore stay
 * exactly as a caller or deserializer set them. The one derived value is getGoodsCount, which
 * walks shopOfOrderPOJOs and adds up each shop's item-order count, so that list must be filled
 * before it is called. List getters hand back the stored list itself, so changes made through them
 * show up in this object.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has zero amounts, false
 * flags and null strings, objects and lists until setters or a deserializer fill them in.
 */
public class OrderOfShopPOJO implements Serializable {

    /**
     * Like every amount in this class it is a double stored as given; nothing here recomputes it
     * from totalPrice, itemPriceTotal or the fee totals below.
     */
    private double orderFee;//总订单金额
    private double income;//收益
    /**
     * Kept as its own value; this class never subtracts it from orderFee, totalPrice or
     * itemPriceTotal.
     */
    private double activityPrice;//减掉多少钱
    private double itemPriceTotal;//商品小计
    private double deliverTaxTotal;//运输费用
    private String orderNum;//订单号
    /**
     * Null until set; each entry pairs a key object with a value object, as
     * OrderSettlementInfoListPOJO shows.
     */
    private List<OrderSettlementInfoListPOJO> orderSettlementInfoList;//订单结算费用列表
    /**
     * Separate from the tariff field further down, which carries the same Chinese comment; neither
     * is copied into the other here.
     */
    private double customerTaxTotal;//关税
    /**
     * Null until set, and not checked against forceLostFee, which is an independent flag.
     */
    private SafeProductInsurancePOJO safeProductInsurance;
    private double reimburseTaxTotal;//其他费用
    private double seaTaxTotal;//费用
    private double preferentialTaxTotal;//优惠
    /**
     * Display text held apart from preferentialTaxTotal; the class does not keep the two in step.
     */
    private String preferentialPriceText;
    private double lostTaxTotal;
    /**
     * Times are plain strings with no parsing or format check, so any text a caller supplies is
     * kept as is.
     */
    private String endTime;//截止时间
    private String createTime;//交易创建时间
    private String receiver;//收货人
    private String phone;//电话
    private String location;//地址
    private long userId;
    private String ticketTitle;
    /**
     * Zero until set; ticketTitle and ticketMoney are separate fields and are not looked up from
     * this id.
     */
    private long ticketId;
    private double ticketMoney;
    private double usaDeliverFee;//USA运输费
    /**
     * Source list for getGoodsCount; it must be non-null before that method runs.
     */
    private List<ShopOfOrderPOJO> shopOfOrderPOJOs;
    /**
     * Only a flag; no amount in this class is lowered because of it.
     */
    private boolean tariffSubsidy;
    private List<AdvertisementPOJO> adLinks;
    private int orderType; //订单类型
    private boolean outerLinkShow;
    private double totalPrice; //总金额
    private String returnText;//退款类型
    /**
     * A second list of integer pay types beside payTypeList; setting one leaves the other
     * unchanged.
     */
    private List<Integer> supportPayTypeList;
    private boolean payDuty;
    private String orderDesc;
    /**
     * A long here, unlike the int buyNum in OrderPOJO, and not derived from getGoodsCount.
     */
    private long buyNum;
    private String orderStatusDesc;//状态描述
    /**
     * Integer code stored beside orderStatusDesc; the class does not map one to the other.
     */
    private int orderStatus;
    private String weightWarning;
    private boolean forceLostFee; //是否必须选择商品保价
    private String tariffDesc;//关税显示样式
    /**
     * tariffPay and tariff are independent, so a true flag with a zero tariff, or the reverse, is
     * accepted without complaint.
     */
    private boolean tariffPay; //是否需要缴纳关税
    private double tariff; //关税
    private String buttonTitle;
    private String extraFeeDesc; //额外费用描述
    /**
     * Same arrangement as the tariff fields: the flag, the amount and the two description strings
     * are set one by one and never compared.
     */
    private boolean extraFeePay; //是否需要缴纳额外费用
    private double extraFee; //额外费用
    private String extraOrderDesc; //额外费用描述
    /**
     * Only stored; payTypeName is set separately and is not built from this list.
     */
    private List<Integer> payTypeList; //支持的支付方式列表

    private int orderCommentStatus;//评价状态
    private String payTypeName; //支持的支付方式的名称描述

    /**
     * Free text with no link to deliverTaxTotal or usaDeliverFee in this class.
     */
    private String transportInfo; //配送


    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object; the other list getters behave the same way.
     */
    public List<AdvertisementPOJO> getAdLinks() {
        return adLinks;
    }

    public void setAdLinks(List<AdvertisementPOJO> adLinks) {
        this.adLinks = adLinks;
    }

    public List<Integer> getSupportPayTypeList() {
        return supportPayTypeList;
    }

    public void setSupportPayTypeList(List<Integer> supportPayTypeList) {
        this.supportPayTypeList = supportPayTypeList;
    }

    /**
     * Adds getItemOrders().size() for every shop, e.g. shops holding 3 and 2 item orders give 5
     * and an empty shop list gives 0. A null shopOfOrderPOJOs, or a shop whose getItemOrders
     * returns null, throws NullPointerException. It counts entries, not buyNum or any quantity
     * inside an entry.
     */
    public int getGoodsCount() {
        int count = 0;
        // The list is read on each call, so the count follows its current contents rather than a
        // cached value.
        for (ShopOfOrderPOJO pojo : this.shopOfOrderPOJOs) {
            count = count + pojo.getItemOrders().size();
        }
        return count;
    }


    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getCustomerTaxTotal() {
        return customerTaxTotal;
    }

    public void setCustomerTaxTotal(double customerTaxTotal) {
        this.customerTaxTotal = customerTaxTotal;
    }

    public double getDeliverTaxTotal() {
        return deliverTaxTotal;
    }

    public void setDeliverTaxTotal(double deliverTaxTotal) {
        this.deliverTaxTotal = deliverTaxTotal;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(double extraFee) {
        this.extraFee = extraFee;
    }

    public boolean isExtraFeePay() {
        return extraFeePay;
    }

    public void setExtraFeePay(boolean extraFeePay) {
        this.extraFeePay = extraFeePay;
    }

    public String getExtraFeeDesc() {
        return extraFeeDesc;
    }

    public void setExtraFeeDesc(String extraFeeDesc) {
        this.extraFeeDesc = extraFeeDesc;
    }

    public String getExtraOrderDesc() {
        return extraOrderDesc;
    }

    public void setExtraOrderDesc(String extraOrderDesc) {
        this.extraOrderDesc = extraOrderDesc;
    }

    public boolean isForceLostFee() {
        return forceLostFee;
    }

    public void setForceLostFee(boolean forceLostFee) {
        this.forceLostFee = forceLostFee;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getItemPriceTotal() {
        return itemPriceTotal;
    }

    public void setItemPriceTotal(double itemPriceTotal) {
        this.itemPriceTotal = itemPriceTotal;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLostTaxTotal() {
        return lostTaxTotal;
    }

    public void setLostTaxTotal(double lostTaxTotal) {
        this.lostTaxTotal = lostTaxTotal;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(double orderFee) {
        this.orderFee = orderFee;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public List<OrderSettlementInfoListPOJO> getOrderSettlementInfoList() {
        return orderSettlementInfoList;
    }

    public void setOrderSettlementInfoList(List<OrderSettlementInfoListPOJO> orderSettlementInfoList) {
        this.orderSettlementInfoList = orderSettlementInfoList;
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

    public boolean isOuterLinkShow() {
        return outerLinkShow;
    }

    public void setOuterLinkShow(boolean outerLinkShow) {
        this.outerLinkShow = outerLinkShow;
    }

    public boolean isPayDuty() {
        return payDuty;
    }

    public void setPayDuty(boolean payDuty) {
        this.payDuty = payDuty;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPreferentialPriceText() {
        return preferentialPriceText;
    }

    public void setPreferentialPriceText(String preferentialPriceText) {
        this.preferentialPriceText = preferentialPriceText;
    }

    public double getPreferentialTaxTotal() {
        return preferentialTaxTotal;
    }

    public void setPreferentialTaxTotal(double preferentialTaxTotal) {
        this.preferentialTaxTotal = preferentialTaxTotal;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public double getReimburseTaxTotal() {
        return reimburseTaxTotal;
    }

    public void setReimburseTaxTotal(double reimburseTaxTotal) {
        this.reimburseTaxTotal = reimburseTaxTotal;
    }

    public String getReturnText() {
        return returnText;
    }

    public void setReturnText(String returnText) {
        this.returnText = returnText;
    }

    public SafeProductInsurancePOJO getSafeProductInsurance() {
        return safeProductInsurance;
    }

    public void setSafeProductInsurance(SafeProductInsurancePOJO safeProductInsurance) {
        this.safeProductInsurance = safeProductInsurance;
    }

    public double getSeaTaxTotal() {
        return seaTaxTotal;
    }

    public void setSeaTaxTotal(double seaTaxTotal) {
        this.seaTaxTotal = seaTaxTotal;
    }

    public List<ShopOfOrderPOJO> getShopOfOrderPOJOs() {
        return shopOfOrderPOJOs;
    }

    public void setShopOfOrderPOJOs(List<ShopOfOrderPOJO> shopOfOrderPOJOs) {
        this.shopOfOrderPOJOs = shopOfOrderPOJOs;
    }

    public boolean isTariffSubsidy() {
        return tariffSubsidy;
    }

    public void setTariffSubsidy(boolean tariffSubsidy) {
        this.tariffSubsidy = tariffSubsidy;
    }

    public double getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney(double ticketMoney) {
        this.ticketMoney = ticketMoney;
    }

    public double getUsaDeliverFee() {
        return usaDeliverFee;
    }

    public void setUsaDeliverFee(double usaDeliverFee) {
        this.usaDeliverFee = usaDeliverFee;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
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

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getWeightWarning() {
        return weightWarning;
    }

    public void setWeightWarning(String weightWarning) {
        this.weightWarning = weightWarning;
    }

    public String getTariffDesc() {
        return tariffDesc;
    }

    public void setTariffDesc(String tariffDesc) {
        this.tariffDesc = tariffDesc;
    }

    public boolean isTariffPay() {
        return tariffPay;
    }

    public void setTariffPay(boolean tariffPay) {
        this.tariffPay = tariffPay;
    }

    public double getTariff() {
        return tariff;
    }

    public void setTariff(double tariff) {
        this.tariff = tariff;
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

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }


    public String getTransportInfo() {
        return transportInfo;
    }

    public void setTransportInfo(String transportInfo) {
        this.transportInfo = transportInfo;
    }

    public int getOrderCommentStatus() {
        return orderCommentStatus;
    }

    public void setOrderCommentStatus(int orderCommentStatus) {
        this.orderCommentStatus = orderCommentStatus;
    }
}
