/*
 * Carries what a cross-border product detail screen shows: ids, title and images, prices and their
 * cost parts, shop and brand details, category ids, display flags, group-buy suggestions and
 * size-chart hints. Money values are mostly pre-formatted Strings, with income as the one double,
 * so no arithmetic happens here. Each field has a plain getter and setter with no validation.
 * GroupItem and ItemAttribute are non-static inner classes, so each of their instances needs an
 * enclosing HaitaoDetailPOJO.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

/**
 * <b>功能：</b>海淘商品详情对象
 */
public class HaitaoDetailPOJO {
	/**
	 * The long ids default to 0 when never set, and this class cannot tell that apart from a real
	 * id of 0.
	 */
	private long itemId;// 商品ID
	/**
	 * The share id is separate from the item id, and GroupItem entries carry their own share ids
	 * for other items.
	 */
	private long shareId;// 分享ID

	private String itemTitle;// 商品标题
	private String itemMainImgUrl;// 商品主图
	/**
	 * Current price, original price and discount are Strings kept as received, with no parsing or
	 * number checks.
	 */
	private String itemCurPrice;// 现价
	private String itemOriPrice;// 原价
	private String discount;// 折扣
	private long itemVolume; // 已经收藏数
	/**
	 * The end time is a String that is not parsed here, and duringDays is stored separately rather
	 * than derived from it.
	 */
	private String endTime; // 结束时间
	/**
	 * List fields start as null, not empty, until a setter runs.
	 */
	private List<String> attrImgs; // 属性图片地址列表
	private long shopId;// 店铺Id
	private double itemWeight;// 商品重量
	private String shopName;// 店铺名称
	/**
	 * Free text; no set of allowed platform values is enforced.
	 */
	private String itemPlatform;// 商品平台，如天猫，淘宝，1688
	private String shopImg;// 店铺图片
	private String shopDesc;// 店铺描述
	private long brandId;// 品牌Id
	private String brandName;// 品牌名称
	private String brandDesc;// 品牌描述
	private String brandImg;// 品牌图片Logo
	/**
	 * Each attribute is a key and value pair of Strings, kept in the order of the list that was
	 * set.
	 */
	private List<ItemAttribute> itemAttributes;// 商品属性列表
	/**
	 * The category levels are plain ints with no lookup or range check.
	 */
	private int firstCategory;// 一级分类
	private int secondCategory;// 二级分类
	/**
	 * These flags, like every boolean field here, default to false when never set, so a missing
	 * value reads as no.
	 */
	private boolean freeDelivery;// 是否包邮
	private boolean freeTariff;// 是否免关税
	private boolean usa;// 是否美国上架
	private boolean noBrand;// 是否是无品牌的
	private boolean newOwn ;// 是否为新品
	private String recommendReason;// 推荐理由
	/**
	 * Each entry holds only a share id and an image address.
	 */
	private List<GroupItem> groupItems;// 并团推荐列表
	/**
	 * The only money value kept as a double; the price and cost fields below are Strings.
	 */
	private double income;// 盈利

	/**
	 * Links are plain Strings, and no URL format is checked here.
	 */
	private String itemUrl;// 商品连接
	/**
	 * Defaults to false, so an item reads as on sale unless this is set.
	 */
	private boolean soldOut; //是否下架
	private List<String> itemDetailImgUrls;// 商品详情图片列表
	/**
	 * Width and height are stored as separate ints and no ratio is computed here, so a caller that
	 * divides them must guard against a height of 0.
	 */
	private int mainImgWidth;// 主图宽度
	private int mainImgHeight;// 主图高度
	/**
	 * These cost parts are held as display strings, and their sum is neither computed nor checked
	 * against singleTotalPrice.
	 */
	private String officialPrice;// 官方售价
	private String consumptionTax;// 消费税
	private String tariff;// 关税
	private String shippingFreight;// 商城运费
	private String officialFreight;// 官方转运运费
	private String internationalFreight;// 国际运费
	/**
	 * The three totals are given, not derived; nothing here multiplies recommendPerPrice by
	 * recommendNum to get recommendTotalPrice.
	 */
	private String singleTotalPrice;// 购买1人时商品到手价格
	private String recommendTotalPrice;// 推荐购买时商品到手总价格
	private String recommendPerPrice;// 推荐购买时每个人商品到手价格
	private int recommendNum;// 推荐购买人数
	/**
	 * Only a flag for the screen; this class holds no figures per group size.
	 */
	private boolean showCountDown;//是否展示不同层级人数的试算
	/**
	 * A day count set from outside, which does not change as time passes.
	 */
	private int duringDays;//从现在开始，距离结束时间的天数
	private String promotionInfo;//商品的营销语名称
	private String shopPromotion;//商城的营销语
	private String shopUrl;//商城链接

	/**
	 * The size-chart flags and the hint text are independent fields, and setting one does not
	 * change the others.
	 */
	private boolean hasSizeChart;//是否有尺码表
	private boolean outerLinkShow;//是否显示商品下更多尺码推荐外链
	private boolean buyAdviceShow;//是否显示购买建议
	private boolean notMatchSizeChartRow;//商品属性描述中是否含有匹配不上尺码表中的合适规格
	/**
	 * Stays null until set, because the size-chart flags do not fill it in.
	 */
	private String hint;//商品属性描述中尺码和尺码表尺码提示语
	/**
	 * Returns income as stored; nothing here computes it from the price fields.
	 */
	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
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

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemMainImgUrl() {
		return itemMainImgUrl;
	}

	public void setItemMainImgUrl(String itemMainImgUrl) {
		this.itemMainImgUrl = itemMainImgUrl;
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

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public long getItemVolume() {
		return itemVolume;
	}

	public void setItemVolume(long itemVolume) {
		this.itemVolume = itemVolume;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<String> getAttrImgs() {
		return attrImgs;
	}

	public void setAttrImgs(List<String> attrImgs) {
		this.attrImgs = attrImgs;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public double getItemWeight() {
		return itemWeight;
	}

	public void setItemWeight(double itemWeight) {
		this.itemWeight = itemWeight;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getItemPlatform() {
		return itemPlatform;
	}

	public void setItemPlatform(String itemPlatform) {
		this.itemPlatform = itemPlatform;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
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

	/**
	 * Boolean getters use the is prefix, so bean-style tools see properties such as newOwn and
	 * soldOut.
	 */
	public boolean isNewOwn() {
		return newOwn;
	}

	public void setNewOwn(boolean newOwn) {
		this.newOwn = newOwn;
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

	public List<ItemAttribute> getItemAttributes() {
		return itemAttributes;
	}

	public void setItemAttributes(List<ItemAttribute> itemAttributes) {
		this.itemAttributes = itemAttributes;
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

	public boolean isUsa() {
		return usa;
	}

	public void setUsa(boolean usa) {
		this.usa = usa;
	}

	public boolean isNoBrand() {
		return noBrand;
	}

	public void setNoBrand(boolean noBrand) {
		this.noBrand = noBrand;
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

	public List<GroupItem> getGroupItems() {
		return groupItems;
	}

	public void setGroupItems(List<GroupItem> groupItems) {
		this.groupItems = groupItems;
	}

	public List<String> getItemDetailImgUrls() {
		return itemDetailImgUrls;
	}

	public void setItemDetailImgUrls(List<String> itemDetailImgUrls) {
		this.itemDetailImgUrls = itemDetailImgUrls;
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

	public String getConsumptionTax() {
		return consumptionTax;
	}

	public void setConsumptionTax(String consumptionTax) {
		this.consumptionTax = consumptionTax;
	}

	public String getTariff() {
		return tariff;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getShippingFreight() {
		return shippingFreight;
	}

	public void setShippingFreight(String shippingFreight) {
		this.shippingFreight = shippingFreight;
	}
	
	public String getOfficialFreight() {
		return officialFreight;
	}

	public void setOfficialFreight(String officialFreight) {
		this.officialFreight = officialFreight;
	}

	public String getInternationalFreight() {
		return internationalFreight;
	}

	public void setInternationalFreight(String internationalFreight) {
		this.internationalFreight = internationalFreight;
	}

	public String getSingleTotalPrice() {
		return singleTotalPrice;
	}

	public void setSingleTotalPrice(String singleTotalPrice) {
		this.singleTotalPrice = singleTotalPrice;
	}

	public String getRecommendTotalPrice() {
		return recommendTotalPrice;
	}

	public void setRecommendTotalPrice(String recommendTotalPrice) {
		this.recommendTotalPrice = recommendTotalPrice;
	}

	public String getRecommendPerPrice() {
		return recommendPerPrice;
	}

	public void setRecommendPerPrice(String recommendPerPrice) {
		this.recommendPerPrice = recommendPerPrice;
	}

	public int getRecommendNum() {
		return recommendNum;
	}

	public void setRecommendNum(int recommendNum) {
		this.recommendNum = recommendNum;
	}

	public boolean isShowCountDown() {
		return showCountDown;
	}

	public void setShowCountDown(boolean showCountDown) {
		this.showCountDown = showCountDown;
	}

	public int getDuringDays() {
		return duringDays;
	}

	public void setDuringDays(int duringDays) {
		this.duringDays = duringDays;
	}

	public String getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(String promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public String getShopPromotion() {
		return shopPromotion;
	}

	public void setShopPromotion(String shopPromotion) {
		this.shopPromotion = shopPromotion;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public boolean isHasSizeChart() {
		return hasSizeChart;
	}

	public void setHasSizeChart(boolean hasSizeChart) {
		this.hasSizeChart = hasSizeChart;
	}

	public boolean isOuterLinkShow() {
		return outerLinkShow;
	}

	public void setOuterLinkShow(boolean outerLinkShow) {
		this.outerLinkShow = outerLinkShow;
	}

	public boolean isBuyAdviceShow() {
		return buyAdviceShow;
	}

	public void setBuyAdviceShow(boolean buyAdviceShow) {
		this.buyAdviceShow = buyAdviceShow;
	}

	public boolean isNotMatchSizeChartRow() {
		return notMatchSizeChartRow;
	}

	public void setNotMatchSizeChartRow(boolean notMatchSizeChartRow) {
		this.notMatchSizeChartRow = notMatchSizeChartRow;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * 注解：
	 * 海淘详情-并团的商品
	 */
	public class GroupItem {
		/**
		 * Because GroupItem is a non-static inner class, a new instance is made through an
		 * existing detail object, as detail.new GroupItem().
		 */
		private long shareId;
		private String imgUrl;

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public long getShareId() {
			return shareId;
		}

		public void setShareId(long shareId) {
			this.shareId = shareId;
		}
	}

	/**
	 * 注解：
	 * 商品属性列表
	 */
	public class ItemAttribute {
		/**
		 * These fields are package-private, so code in this package can read key and value without
		 * the getters.
		 */
		String key;
		String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
