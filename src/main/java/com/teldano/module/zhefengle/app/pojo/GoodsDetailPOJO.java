/*
 * Carries everything a goods detail screen is built from as one mutable bean: item identity and
 * images, prices, brand, activity and flash-sale timing, group-buy, coupon, shop, favorite and VIP
 * data, on top of what it inherits from GLLocalTimerTaskPOJO. Each field declared here has a plain
 * getter and setter, and none of them validates, converts or derives a value, so every read
 * returns exactly what the last setter stored. Fields have no initializers, so anything never set
 * reads as null, 0, 0.0 or false. Lists and nested objects are kept and handed out by reference,
 * which means changing a returned list changes this object as well. Related values, such as a flag
 * and the data it describes, are stored apart and are not kept in step by this class.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor is the only one this class
 * adds, and every value here arrives through a setter after creation.
 */
public class GoodsDetailPOJO extends GLLocalTimerTaskPOJO {
    /**
     * Ids are primitive longs that start at 0, so a reader cannot tell an id that was never set
     * from one set to 0; the same holds for brandId, groupBuyId, groupChatId and oriShareId.
     */
    private long itemId;
    private long shareId;
    /**
     * The two category levels are independent ints with no range check, and nothing here ties
     * secondCategory to the value held in firstCategory.
     */
    private int firstCategory;
    private int secondCategory;
    private String itemTitle;
    private String oriTitle;
    private String itemMainImgUrl;
    private String itemMainThumbImgUrl;
    /**
     * setItemDetailImgUrls keeps the very list it is given, so later changes the caller makes to
     * that list show through the getter, and a null list is stored as is.
     */
    private List<String> itemDetailImgUrls;
    /**
     * Reached only through getMsg and setMsg, so JavaBeans-based tools see this field as property
     * msg rather than shareTips; renaming either side changes what those tools read or write.
     */
    private LoginMsg shareTips;
    /**
     * Current, original, official, group-buy and VIP prices are all Strings here, so no arithmetic
     * or currency handling happens in this class; any comparison between them needs the text
     * parsed first.
     */
    private String itemCurPrice;//当前的售价
    private String itemOriPrice;//直降掉的价格
    /**
     * endTime is text while actStartTime and actEndTime are longs; no code here keeps them
     * consistent, so updating one does not update the others.
     */
    private String endTime;
    private String itemUrl;//点击商品，跳转的链接
    /**
     * soldOut is a flag kept apart from the soldOutIcon text; setting either leaves the other
     * unchanged.
     */
    private boolean soldOut;//是否售罄
    private String itemPlatform;//淘宝、天猫等
    private String recommend;//推荐语
    private long brandId;
    private String brandName;
    private String brandDesc;
    private String brandImg;
    /**
     * These four flags default to false, so a detail built without calling their setters reports
     * no free delivery, no free tariff, newOwn false and noBrand false.
     */
    private boolean freeDelivery;
    private boolean freeTariff;
    private boolean newOwn;
    private boolean noBrand;
    /**
     * Width and height are separate ints that both start at 0; a consumer computing an aspect
     * ratio with integer division, as in width / height, throws ArithmeticException while height
     * is still 0, and 750 over 500 gives 1 rather than 1.5.
     */
    private int mainImgWidth;//轮播图尺寸
    private int mainImgHeight;
    private String officialPrice;//官方售价
    private String internationalFreight;//国际运费
    /**
     * showCountDown is only a stored flag; no method here compares actStartTime, actEndTime or
     * systemTime to decide it.
     */
    private boolean showCountDown;
    private String income;//赚的钱
    private String itemH5Url;
    private String returnUrl;
    private String timeoutReturnText;
    /**
     * itemTags holds plain strings, while itemLabels and labelList hold two different element
     * types; the three lists are filled and read independently.
     */
    private List<String> itemTags;
    private List<DetailItemLabelsPOJO> itemLabels;
    private String priceDesc;
    private String friendName;
    private String friendAvatar;
    /**
     * activityProduct is a boolean kept apart from activityType, so the flash-sale value in
     * activityType is not reflected here automatically.
     */
    private boolean activityProduct;
    private List<LabelPOJO> labelList;
    /**
     * 显示的秒杀文本
     */
    private String promptText;
    /**
     * actStartTime, actEndTime and systemTime are longs with no unit stated in this class;
     * comparing them only makes sense if the producer used one unit for all three, and nothing
     * here checks that start comes before end.
     */
    private long actStartTime;							    //活动开始时间
    private long actEndTime;							    //活动的结束时间        
    /**
     * limitNum starts at 0 and limitNumText is separate text, not generated from the number, so
     * changing the limit does not change the message.
     */
    private int limitNum;    						        //限制购买数量
    private String limitNumText;    						//商品限购文本	
    /**
     * 活动类型，1-秒杀 0或其他-非秒杀
     */
    private int activityType;
    /**
     * 禁止加购物车的购买
     */
    private boolean disableCartBuy; 
    /**
     * 禁止直接购买
     */
    private boolean disableDirectBuy;
    /**
     * 支付信息
     */
    private PayInfoPOJO payInfo;
    /**
     * 支付图标
     */
    private String payImgUrl;
    /**
     * 支付图标比例
     */
    private double payImgProportion;
    /**
     * 团长价格
     */
    private String groupBuyPrice;
    /**
     * 拼单id
     */
    private long groupBuyId;
    /**
     * 通过自己购买，还是通过开团后分享的形式进入商品详情页有：0-自己，1-分享
     */
    private int shareType;
    /**
     * The nested group-buy objects are null until set; the getters return them without creating
     * defaults, so callers that dereference them must handle null.
     */
    private GroupBuyRuleInfoPOJO groupBuyRuleInfo;
    private GroupBuyPeopleInfoPOJO groupBuyPeopleInfo;
    /**
     * 服务器当前时间
     */
    private long systemTime;
    /**
     * 现价描述，如，到手价，活动期间享受优惠！
     */
    private String activityText;
    /**
     * 活动标题，如，共THB10，立减THB 50
     */
    private String activityTitle;
    /**
     * 当前价标题，当前价：
     */
    private String curPriceTitle;
    /**
     * 原价标题，如，原价：
     */
    private String oriPriceTitle;
    /**
     * 活动按钮，如，2017年04月08日 17：02：18  开抢，2017年04月08日 17：02：18  截止
     * 
     * 拼团页面的4种状态：
     *      activityButtons.size==1 活动未开始，发起拼单按钮显示时间范围，状态为失效
     *      activityButtons.size==2 活动未开始，发起拼单按钮显示开团语，状态为有效
     *      activityButtons.size==3 活动已开始，发起拼单按钮显示开团语，状态为有效
     *      activityButtons.size==4 活动已结束，发起拼单按钮显示时间范围，状态为失效
     */
    private List<String> activityButtons;
    /**
     * 属性列表
     */
    private List<AttributeListPOJO> attributeList;
    /*领券*/
    private String couponTitle;
    /**
     * couponTransitionInfo shares the DetailTransitionInfoPOJO type with adTransitionInfo,
     * goodsTransitionInfo and bottomTransitionInfo; each is a separate reference, so setting one
     * leaves the others as they were.
     */
    private DetailTransitionInfoPOJO couponTransitionInfo;
    /**
     * couponList is independent of showCoupon and couponTitle: a non-empty list does not turn
     * showCoupon on, and showCoupon being true does not guarantee a non-null list.
     */
    private List<CouponListPOJO> couponList;
    /**
     * 是否显示领券模块
     */
    private boolean showCoupon;
    
    private String notice;
    private DetailShopInfoPOJO shopInfo;
    /**
     * 广告跳转信息
     */
    private DetailTransitionInfoPOJO adTransitionInfo;
    /**
     * 拼团信息
     */
    private List<GroupItemPOJO> groupItems;
    /**
     * 跳转群聊的id
     */
    private long groupChatId;
    /**
     * 商品详情、图文详情名称，可变：商品详情、图文详情
     */
    private String graphicTabTitle;
    /**
     * 问答tab名字，可变：问答
     */
    private String aqTabTitle;
    /**
     * 底部售罄标识
     */
    private String soldOutIcon;
    /**
     * 专题标题
     */
    private String activityTextTitle;
    /**
     * 是否有尺码表，有则显示
     */
    private boolean hasSizeChart;
    /**
     * sizeChart is not linked to the hasSizeChart flag; the flag can be true while this is null,
     * so readers relying on the flag still need a null check.
     */
    private SizeChartPOJO sizeChart;
    /**
     * brandTransitionInfo is declared as BasePageJumpPOJO rather than the DetailTransitionInfoPOJO
     * used by the other jump fields.
     */
    private BasePageJumpPOJO brandTransitionInfo;
    
    private SimpleItemCommentInfoPOJO simpleItemCommentInfo;
    /**
     * 是否收藏
     */
    private boolean isFavorite;
    /**
     * favoriteNum is a plain count that setFavorite does not adjust, so toggling the favorite flag
     * leaves the number unchanged unless it is set as well.
     */
    private int favoriteNum;
    /**
     * 收藏，“认为不错”喜欢轮播
     */
    private List<GoodsDetailCarouselPOJO> orderBroadcasts;
    
    /**
     * The two background fields have different types, String and TagImgPOJO, and are set
     * independently of each other.
     */
    private String activeBackground;
    
    private TagImgPOJO activityBackgroundImg;
    /**商品详情页下方的跳转信息*/
    private DetailTransitionInfoPOJO goodsTransitionInfo;
    private DetailTransitionInfoPOJO bottomTransitionInfo;
    
    /**
     * brandInfo is a nested object stored alongside the flat brandId, brandName, brandDesc and
     * brandImg fields; no code here copies values between them.
     */
    private GLBrandInfoPOJO brandInfo;
    
    /**
     * timeFontColor is free text with no format check, so any string, including null, is kept.
     */
    private String timeFontColor;
    
    private String itemDetailLink;
    /**图文中开始推荐*/
    private List<GoodsItemCollocationsPOJO> itemCollocations;
    /**
     * 券后价格
     */
    private GoodsDetailCouponPricePOJO itemCouponInfo;
    /**
     * 原文分享ID
     */
    private long oriShareId;
    /**
     * Because the field name ends in POJO, its accessors are getItemSkuPOJO and setItemSkuPOJO,
     * and the JavaBeans property name is itemSkuPOJO.
     */
    private ItemSkuPOJO itemSkuPOJO;
    /**
     * 预售文案 已售：1856件/已预约：34444人 Purchase：123456 Booking：1234
     */
    private String salesVolumeText;
    
    private boolean showModelName;
    /**
     * 视频地址
     */
    private String videoFile;
    
    /**
     * 是否展示开通酒瓶
     */
    private boolean showOpenVipModule;
    /**
     * vipPrice, saveMoney and redPacketMoney are Strings set independently, so saveMoney is not
     * computed from vipPrice or the current price here.
     */
    private String vipPrice;
    private String saveMoney;
    private String redPacketMoney;
    /**
     * 价格后文案
     */
    private String textBehindPrice;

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

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getOriTitle() {
        return oriTitle;
    }

    public void setOriTitle(String oriTitle) {
        this.oriTitle = oriTitle;
    }

    public String getItemMainImgUrl() {
        return itemMainImgUrl;
    }

    public void setItemMainImgUrl(String itemMainImgUrl) {
        this.itemMainImgUrl = itemMainImgUrl;
    }

    public String getItemMainThumbImgUrl() {
        return itemMainThumbImgUrl;
    }

    public void setItemMainThumbImgUrl(String itemMainThumbImgUrl) {
        this.itemMainThumbImgUrl = itemMainThumbImgUrl;
    }

    public List<String> getItemDetailImgUrls() {
        return itemDetailImgUrls;
    }

    public void setItemDetailImgUrls(List<String> itemDetailImgUrls) {
        this.itemDetailImgUrls = itemDetailImgUrls;
    }

    /**
     * Returns the value held in shareTips; there is no separate msg field.
     */
    public LoginMsg getMsg() {
        return shareTips;
    }

    public void setMsg(LoginMsg shareTips) {
        this.shareTips = shareTips;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public String getItemPlatform() {
        return itemPlatform;
    }

    public void setItemPlatform(String itemPlatform) {
        this.itemPlatform = itemPlatform;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public boolean isFreeDelivery() {
        return freeDelivery;
    }

    public void setFreeDelivery(boolean freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public boolean isFreeTariff() {
        return freeTariff;
    }

    public void setFreeTariff(boolean freeTariff) {
        this.freeTariff = freeTariff;
    }

    public boolean isNewOwn() {
        return newOwn;
    }

    public void setNewOwn(boolean newOwn) {
        this.newOwn = newOwn;
    }

    public boolean isNoBrand() {
        return noBrand;
    }

    public void setNoBrand(boolean noBrand) {
        this.noBrand = noBrand;
    }

    public int getMainImgWidth() {
        return mainImgWidth;
    }

    public void setMainImgWidth(int mainImgWidth) {
        this.mainImgWidth = mainImgWidth;
    }

    public int getMainImgHeight() {
        return mainImgHeight;
    }

    public void setMainImgHeight(int mainImgHeight) {
        this.mainImgHeight = mainImgHeight;
    }

    public String getOfficialPrice() {
        return officialPrice;
    }

    public void setOfficialPrice(String officialPrice) {
        this.officialPrice = officialPrice;
    }

    public String getInternationalFreight() {
        return internationalFreight;
    }

    public void setInternationalFreight(String internationalFreight) {
        this.internationalFreight = internationalFreight;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getItemH5Url() {
        return itemH5Url;
    }

    public void setItemH5Url(String itemH5Url) {
        this.itemH5Url = itemH5Url;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getTimeoutReturnText() {
        return timeoutReturnText;
    }

    public void setTimeoutReturnText(String timeoutReturnText) {
        this.timeoutReturnText = timeoutReturnText;
    }

    public List<String> getItemTags() {
        return itemTags;
    }

    public void setItemTags(List<String> itemTags) {
        this.itemTags = itemTags;
    }

    public List<DetailItemLabelsPOJO> getItemLabels() {
        return itemLabels;
    }

    public void setItemLabels(List<DetailItemLabelsPOJO> itemLabels) {
        this.itemLabels = itemLabels;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public boolean isActivityProduct() {
        return activityProduct;
    }

    public void setActivityProduct(boolean activityProduct) {
        this.activityProduct = activityProduct;
    }

    public List<LabelPOJO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelPOJO> labelList) {
        this.labelList = labelList;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public long getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(long actStartTime) {
        this.actStartTime = actStartTime;
    }

    public long getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(long actEndTime) {
        this.actEndTime = actEndTime;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getLimitNumText() {
        return limitNumText;
    }

    public void setLimitNumText(String limitNumText) {
        this.limitNumText = limitNumText;
    }

    /**
     * Per the field's note only the value 1 marks a flash sale, so a check of activityType == 1
     * matches that rule, whereas a check of != 0 would count a stored 2 as a flash sale.
     */
    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public boolean isDisableCartBuy() {
        return disableCartBuy;
    }

    public void setDisableCartBuy(boolean disableCartBuy) {
        this.disableCartBuy = disableCartBuy;
    }

    public boolean isDisableDirectBuy() {
        return disableDirectBuy;
    }

    public void setDisableDirectBuy(boolean disableDirectBuy) {
        this.disableDirectBuy = disableDirectBuy;
    }

    public PayInfoPOJO getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoPOJO payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayImgUrl() {
        return payImgUrl;
    }

    public void setPayImgUrl(String payImgUrl) {
        this.payImgUrl = payImgUrl;
    }

    public double getPayImgProportion() {
        return payImgProportion;
    }

    /**
     * payImgProportion is a double with no range check that defaults to 0.0; a renderer dividing
     * by it while unset gets Infinity or NaN rather than an exception.
     */
    public void setPayImgProportion(double payImgProportion) {
        this.payImgProportion = payImgProportion;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public long getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    /**
     * shareType is returned as stored; only 0 and 1 carry a meaning in the field's note, and a
     * value such as 2 is neither rejected nor mapped.
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public GroupBuyRuleInfoPOJO getGroupBuyRuleInfo() {
        return groupBuyRuleInfo;
    }

    public void setGroupBuyRuleInfo(GroupBuyRuleInfoPOJO groupBuyRuleInfo) {
        this.groupBuyRuleInfo = groupBuyRuleInfo;
    }

    public GroupBuyPeopleInfoPOJO getGroupBuyPeopleInfo() {
        return groupBuyPeopleInfo;
    }

    public void setGroupBuyPeopleInfo(GroupBuyPeopleInfoPOJO groupBuyPeopleInfo) {
        this.groupBuyPeopleInfo = groupBuyPeopleInfo;
    }

    /**
     * systemTime is only what the setter stored, not read from the local clock here, so it
     * reflects the moment the producer filled it.
     */
    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

	public String getActivityText() {
		return activityText;
	}

	public void setActivityText(String activityText) {
		this.activityText = activityText;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getCurPriceTitle() {
		return curPriceTitle;
	}

	public void setCurPriceTitle(String curPriceTitle) {
		this.curPriceTitle = curPriceTitle;
	}

	public String getOriPriceTitle() {
		return oriPriceTitle;
	}

	public void setOriPriceTitle(String oriPriceTitle) {
		this.oriPriceTitle = oriPriceTitle;
	}

	/**
	 * Returns the stored list itself; the page state is carried only by its size, so a 3-element
	 * list means the activity has started with an active button, while a null or empty list, or
	 * one with more than 4 entries, matches none of the four states.
	 */
	public List<String> getActivityButtons() {
		return activityButtons;
	}

	/**
	 * Keeps the given list by reference, so adding or removing buttons afterwards changes the size
	 * and therefore the state a reader will infer.
	 */
	public void setActivityButtons(List<String> activityButtons) {
		this.activityButtons = activityButtons;
	}

	public List<AttributeListPOJO> getAttributeList() {
		return attributeList;
	}

	public void setAttributeList(List<AttributeListPOJO> attributeList) {
		this.attributeList = attributeList;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public DetailTransitionInfoPOJO getCouponTransitionInfo() {
		return couponTransitionInfo;
	}

	public void setCouponTransitionInfo(DetailTransitionInfoPOJO couponTransitionInfo) {
		this.couponTransitionInfo = couponTransitionInfo;
	}

	public List<CouponListPOJO> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<CouponListPOJO> couponList) {
		this.couponList = couponList;
	}

	public boolean isShowCoupon() {
		return showCoupon;
	}

	public void setShowCoupon(boolean showCoupon) {
		this.showCoupon = showCoupon;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public DetailShopInfoPOJO getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(DetailShopInfoPOJO shopInfo) {
		this.shopInfo = shopInfo;
	}

	public DetailTransitionInfoPOJO getAdTransitionInfo() {
		return adTransitionInfo;
	}

	public void setAdTransitionInfo(DetailTransitionInfoPOJO adTransitionInfo) {
		this.adTransitionInfo = adTransitionInfo;
	}

	public List<GroupItemPOJO> getGroupItems() {
		return groupItems;
	}

	public void setGroupItems(List<GroupItemPOJO> groupItems) {
		this.groupItems = groupItems;
	}

	public long getGroupChatId() {
		return groupChatId;
	}

	public void setGroupChatId(long groupChatId) {
		this.groupChatId = groupChatId;
	}

	public String getGraphicTabTitle() {
		return graphicTabTitle;
	}

	public void setGraphicTabTitle(String graphicTabTitle) {
		this.graphicTabTitle = graphicTabTitle;
	}

	public String getAqTabTitle() {
		return aqTabTitle;
	}

	public void setAqTabTitle(String aqTabTitle) {
		this.aqTabTitle = aqTabTitle;
	}

	public String getSoldOutIcon() {
		return soldOutIcon;
	}

	public void setSoldOutIcon(String soldOutIcon) {
		this.soldOutIcon = soldOutIcon;
	}

	public String getActivityTextTitle() {
		return activityTextTitle;
	}

	public void setActivityTextTitle(String activityTextTitle) {
		this.activityTextTitle = activityTextTitle;
	}

	/**
	 * The getter is named isHasSizeChart, so JavaBeans tools expose the property hasSizeChart; the
	 * value is only the stored flag, not a check that sizeChart is non-null.
	 */
	public boolean isHasSizeChart() {
		return hasSizeChart;
	}

	public void setHasSizeChart(boolean hasSizeChart) {
		this.hasSizeChart = hasSizeChart;
	}

	public SizeChartPOJO getSizeChart() {
		return sizeChart;
	}

	public void setSizeChart(SizeChartPOJO sizeChart) {
		this.sizeChart = sizeChart;
	}

	public BasePageJumpPOJO getBrandTransitionInfo() {
		return brandTransitionInfo;
	}

	public void setBrandTransitionInfo(BasePageJumpPOJO brandTransitionInfo) {
		this.brandTransitionInfo = brandTransitionInfo;
	}

	public SimpleItemCommentInfoPOJO getSimpleItemCommentInfo() {
		return simpleItemCommentInfo;
	}

	public void setSimpleItemCommentInfo(SimpleItemCommentInfoPOJO simpleItemCommentInfo) {
		this.simpleItemCommentInfo = simpleItemCommentInfo;
	}

	/**
	 * The field is named isFavorite, but the accessors are isFavorite and setFavorite, so under
	 * JavaBeans naming the property is favorite.
	 */
	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	public List<GoodsDetailCarouselPOJO> getOrderBroadcasts() {
		return orderBroadcasts;
	}

	public void setOrderBroadcasts(List<GoodsDetailCarouselPOJO> orderBroadcasts) {
		this.orderBroadcasts = orderBroadcasts;
	}

	public String getActiveBackground() {
		return activeBackground;
	}

	public void setActiveBackground(String activeBackground) {
		this.activeBackground = activeBackground;
	}

	public TagImgPOJO getActivityBackgroundImg() {
		return activityBackgroundImg;
	}

	public void setActivityBackgroundImg(TagImgPOJO activityBackgroundImg) {
		this.activityBackgroundImg = activityBackgroundImg;
	}

	public DetailTransitionInfoPOJO getGoodsTransitionInfo() {
		return goodsTransitionInfo;
	}

	public void setGoodsTransitionInfo(DetailTransitionInfoPOJO goodsTransitionInfo) {
		this.goodsTransitionInfo = goodsTransitionInfo;
	}

	public DetailTransitionInfoPOJO getBottomTransitionInfo() {
		return bottomTransitionInfo;
	}

	public void setBottomTransitionInfo(DetailTransitionInfoPOJO bottomTransitionInfo) {
		this.bottomTransitionInfo = bottomTransitionInfo;
	}

	public GLBrandInfoPOJO getBrandInfo() {
		return brandInfo;
	}

	public void setBrandInfo(GLBrandInfoPOJO brandInfo) {
		this.brandInfo = brandInfo;
	}

	public String getTimeFontColor() {
		return timeFontColor;
	}

	public void setTimeFontColor(String timeFontColor) {
		this.timeFontColor = timeFontColor;
	}

	public String getItemDetailLink() {
		return itemDetailLink;
	}

	public void setItemDetailLink(String itemDetailLink) {
		this.itemDetailLink = itemDetailLink;
	}

	public List<GoodsItemCollocationsPOJO> getItemCollocations() {
		return itemCollocations;
	}

	public void setItemCollocations(List<GoodsItemCollocationsPOJO> itemCollocations) {
		this.itemCollocations = itemCollocations;
	}

	public GoodsDetailCouponPricePOJO getItemCouponInfo() {
		return itemCouponInfo;
	}

	public void setItemCouponInfo(GoodsDetailCouponPricePOJO itemCouponInfo) {
		this.itemCouponInfo = itemCouponInfo;
	}

	public long getOriShareId() {
		return oriShareId;
	}

	public void setOriShareId(long oriShareId) {
		this.oriShareId = oriShareId;
	}

	public ItemSkuPOJO getItemSkuPOJO() {
		return itemSkuPOJO;
	}

	public void setItemSkuPOJO(ItemSkuPOJO itemSkuPOJO) {
		this.itemSkuPOJO = itemSkuPOJO;
	}

	public String getSalesVolumeText() {
		return salesVolumeText;
	}

	/**
	 * Sales or booking text is stored whole; no count is parsed out of it.
	 */
	public void setSalesVolumeText(String salesVolumeText) {
		this.salesVolumeText = salesVolumeText;
	}

	public boolean isShowModelName() {
		return showModelName;
	}

	public void setShowModelName(boolean showModelName) {
		this.showModelName = showModelName;
	}

	/**
	 * videoFile is a plain String reference with no validation, and the getter returns null if it
	 * was never set.
	 */
	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	/**
	 * showOpenVipModule is only a stored flag, set independently of vipPrice, saveMoney and
	 * redPacketMoney.
	 */
	public boolean isShowOpenVipModule() {
		return showOpenVipModule;
	}

	public void setShowOpenVipModule(boolean showOpenVipModule) {
		this.showOpenVipModule = showOpenVipModule;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getSaveMoney() {
		return saveMoney;
	}

	public void setSaveMoney(String saveMoney) {
		this.saveMoney = saveMoney;
	}

	public String getRedPacketMoney() {
		return redPacketMoney;
	}

	public void setRedPacketMoney(String redPacketMoney) {
		this.redPacketMoney = redPacketMoney;
	}

	public String getTextBehindPrice() {
		return textBehindPrice;
	}

	/**
	 * Like every setter here, it stores the argument unchanged, including null or empty text.
	 */
	public void setTextBehindPrice(String textBehindPrice) {
		this.textBehindPrice = textBehindPrice;
	}
}
