/*
 * Carries everything a checkout (order settlement) screen shows, as one serializable bean. That
 * covers the shipping address and its warning, quantity, coupons and delivery options, per-shop
 * order lists, tax, fee and price totals, VIP savings text, payment types and agreement lines.
 * Fields are declared in scattered spots through the file, but each has a plain getter and setter
 * with no checks, conversion or calculation, so every total, flag and list holds whatever the
 * producer stored. Nothing here derives one amount from another. Three nested static types carry
 * the small structured pieces: VIP tip lines, amount-plus-explanation pairs and selectable
 * agreement texts.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class OrderSettlementPOJO implements Serializable {

    private AddressListPOJO address;

    /**
     * The quantity being bought is a long with no range enforced, so zero or negative values pass
     * through unchanged.
     */
    private long buyNum;

    /**
     * The getter hands back this same list, as with every list field here, so edits made by a
     * caller change what this object holds.
     */
    private List<CouponListPOJO> couponListPOJOList;

    /**
     * Delivery choices are grouped as the producer grouped them; no selection state is kept at
     * this level.
     */
    private List<ExpressSelectorGroupPOJO> expressSelectorGroup;

    private String buttonTitle;

    private List<OrderSettlementInfoListPOJO> orderSettlementInfoList;

    /**
     * orderStatus is a bare int whose values are not defined in this class.
     */
    private int orderStatus;

    /**
     * Payment-type codes kept as integers, separate from supportPayTypeList; nothing here links or
     * merges the two lists.
     */
    private List<Integer> payTypeList;

    //境外支付方式
    private List<Integer> supportPayTypeList;

    /**
     * Agreement lines shown at checkout, each with its own selected value held as an int.
     */
    private List<ProtocolListBean> protocolList;

    /**
     * Only a flag; no amount field is tied to it in this class.
     */
    private boolean tariffSubsidy;

    /**
     * ticketId, ticketMoney and ticketTitle describe one ticket as three independent fields, and
     * setting one leaves the others untouched, so callers must keep them consistent.
     */
    private long ticketId;

    private double ticketMoney;

    private String ticketTitle;

    /**
     * VIP tip lines, each carrying its own text and styling.
     */
    private List<VipTipPOJO> vipTipsList;

    //订单状态(1:跳转applet)
    private int orderType;

    public List<Integer> getSupportPayTypeList() {
        return supportPayTypeList;
    }

    public void setSupportPayTypeList(List<Integer> supportPayTypeList) {
        this.supportPayTypeList = supportPayTypeList;
    }

    /**
     * One styled text line: color is held as a string and bold as an int, both passed along
     * unchanged with no parsing.
     */
    public static class VipTipPOJO implements Serializable{
        private String text;
        private String color;
        private int bold;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getBold() {
            return bold;
        }

        public void setBold(int bold) {
            this.bold = bold;
        }
    }

    /**
     * Read alongside the useActivityPrice flag; this getter does not consult that flag and returns
     * the stored price either way.
     */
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

	public List<CouponListPOJO> getCouponListPOJOList() {
		return couponListPOJOList;
	}

	public void setCouponListPOJOList(List<CouponListPOJO> couponListPOJOList) {
		this.couponListPOJOList = couponListPOJOList;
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

	


	public List<OrderSettlementInfoListPOJO> getOrderSettlementInfoList() {
		return orderSettlementInfoList;
	}

	public void setOrderSettlementInfoList(
			List<OrderSettlementInfoListPOJO> orderSettlementInfoList) {
		this.orderSettlementInfoList = orderSettlementInfoList;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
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

	public double getPreferentialTaxTotal() {
		return preferentialTaxTotal;
	}

	public void setPreferentialTaxTotal(double preferentialTaxTotal) {
		this.preferentialTaxTotal = preferentialTaxTotal;
	}

	public List<ProtocolListBean> getProtocolList() {
		return protocolList;
	}

	public void setProtocolList(List<ProtocolListBean> protocolList) {
		this.protocolList = protocolList;
	}

	public boolean isShowOpenVipModule() {
		return showOpenVipModule;
	}

	public void setShowOpenVipModule(boolean showOpenVipModule) {
		this.showOpenVipModule = showOpenVipModule;
	}

	/**
	 * vipFee and saveMoney are strings, unlike the double amounts elsewhere, so no arithmetic is
	 * done on them in this class.
	 */
	public String getVipFee() {
		return vipFee;
	}

	public void setVipFee(String vipFee) {
		this.vipFee = vipFee;
	}

	public String getSaveMoney() {
		return saveMoney;
	}

	public void setSaveMoney(String saveMoney) {
		this.saveMoney = saveMoney;
	}

	/**
	 * payAmount, oriPayAmount, openVipAmount and vipReduction are Info pairs of amount text and
	 * explanation; an unset one reads null, unlike the primitive totals.
	 */
	public Info getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Info payAmount) {
        this.payAmount = payAmount;
    }

    public Info getOriPayAmount() {
        return oriPayAmount;
    }

    public void setOriPayAmount(Info oriPayAmount) {
        this.oriPayAmount = oriPayAmount;
    }

    public Info getOpenVipAmount() {
        return openVipAmount;
    }

    public void setOpenVipAmount(Info openVipAmount) {
        this.openVipAmount = openVipAmount;
    }

    public Info getVipReduction() {
        return vipReduction;
    }

    public void setVipReduction(Info vipReduction) {
        this.vipReduction = vipReduction;
    }

    public boolean isShowVipPriceInfo() {
		return showVipPriceInfo;
	}

	public void setShowVipPriceInfo(boolean showVipPriceInfo) {
		this.showVipPriceInfo = showVipPriceInfo;
	}

	/**退税金额*/
	private double reimburseTaxTotal;
	
	/**
	 * Insurance block shown with the order; its type adds content text and an icon to page-jump
	 * data.
	 */
	private SafeProductInsurancePOJO safeProductInsurance;
	
	/**跨境商品描述*/
	private String seaTaxContent;
	
	/**总税费*/
	private double seaTaxTotal;
	
	/**
	 * Orders grouped per shop, set independently of orderSettlementInfoList.
	 */
	private List<ShopOfOrderPOJO> shopOfOrderPOJOs;

	public double getReimburseTaxTotal() {
		return reimburseTaxTotal;
	}

	public void setReimburseTaxTotal(double reimburseTaxTotal) {
		this.reimburseTaxTotal = reimburseTaxTotal;
	}

	public SafeProductInsurancePOJO getSafeProductInsurance() {
		return safeProductInsurance;
	}

	public void setSafeProductInsurance(
			SafeProductInsurancePOJO safeProductInsurance) {
		this.safeProductInsurance = safeProductInsurance;
	}

	public String getSeaTaxContent() {
		return seaTaxContent;
	}

	public void setSeaTaxContent(String seaTaxContent) {
		this.seaTaxContent = seaTaxContent;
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

	public long getTicketId() {
		return ticketId;
	}

	public void setTicketId(long ticketId) {
		this.ticketId = ticketId;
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

	private String extraOrderDesc;
	
	private boolean forceLostFee;
	
	/**我赚多少钱*/
	private double income;
	
	/**
	 * itemPriceTotal is stored as given and is not computed from the shop or settlement lists;
	 * like every double here, an unset value reads 0.0, which cannot be told apart from a real
	 * zero.
	 */
	private double itemPriceTotal;
	
	/**免税金额*/
	private double lostTaxTotal;
	
	/**商品运费*/
	private double orderFee;

	/**
	 * Another tax total, stored as given; no relation between it and seaTaxTotal, lostTaxTotal or
	 * reimburseTaxTotal is enforced here.
	 */
	private double preferentialTaxTotal;
	
	private String saveMoney;
	
	private boolean showOpenVipModule;
	
	private String vipFee;
	
	private boolean showVipPriceInfo;
	
	/**
	 * outerLinkShow and payDuty are primitive flags, so they read false until set.
	 */
	private boolean outerLinkShow; 
	
	private boolean payDuty;
	
	private double activityPrice;
	
	//大家电专用
	private List<String> tips;

	public List<String> getTips() {
		return tips;
	}

	public void setTips(List<String> tips) {
		this.tips = tips;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(double totalWeight) {
		this.totalWeight = totalWeight;
	}

	/**
	 * totalPrice and totalWeight are doubles whose units are not stated in this class.
	 */
	private double totalPrice;
	
	private double totalWeight;
	
	private double usaDeliverFee;  //美国最后一公里


	public double getUsaDeliverFee() {
		return usaDeliverFee;
	}

	public void setUsaDeliverFee(double usaDeliverFee) {
		this.usaDeliverFee = usaDeliverFee;
	}

	public boolean isUseActivityPrice() {
		return useActivityPrice;
	}

	public void setUseActivityPrice(boolean useActivityPrice) {
		this.useActivityPrice = useActivityPrice;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/** 是否活动价格*/
	private boolean useActivityPrice;
	
	/**
	 * userId reads 0 when never set.
	 */
	private long userId;

    private Info openVipAmount;  //在支付页增加“开通超级店长立省XX.XX”

    private Info payAmount; // 商品的总金额

    private Info vipReduction; //超级店长已为您立省XX.XX

    /**
     * oriPayAmount sits beside payAmount; nothing here compares them or keeps one in step with the
     * other.
     */
    private Info oriPayAmount;


    /**
     * amount is kept as a String, so whatever formatting the producer applied survives; explain is
     * the text shown with it.
     */
    public static class Info implements Serializable{
        private String amount;
        private String explain;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }

    /**
     * An agreement line whose selected value is an int rather than a boolean.
     */
    public static class ProtocolListBean implements Serializable {
        private String content;
        private int selected;

        /**
         * This is the only declared constructor, so code building one must supply both content and
         * selected up front; the setters can change them afterwards.
         */
        public ProtocolListBean(String content, int selected) {
            this.content = content;
            this.selected = selected;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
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

	public List<ExpressSelectorGroupPOJO> getExpressSelectorGroup() {
		return expressSelectorGroup;
	}

	public void setExpressSelectorGroup(
			List<ExpressSelectorGroupPOJO> expressSelectorGroup) {
		this.expressSelectorGroup = expressSelectorGroup;
	}

	public AddressListPOJO getAddress() {
		return address;
	}

	public void setAddress(AddressListPOJO address) {
		this.address = address;
	}


	/**
	 * addressWarning is a separate object from address, and neither is checked against the other.
	 */
	public AddressWarningPOJO getAddressWarning() {
		return addressWarning;
	}

	public void setAddressWarning(AddressWarningPOJO addressWarning) {
		this.addressWarning = addressWarning;
	}

	private double customerTaxTotal;
	
	private double deliverTaxTotal;
	
	private AddressWarningPOJO addressWarning;
	
	public List<VipTipPOJO> getVipTipsList() {
		return vipTipsList;
	}

	public void setVipTipsList(List<VipTipPOJO> vipTipsList) {
		this.vipTipsList = vipTipsList;
	}

}
