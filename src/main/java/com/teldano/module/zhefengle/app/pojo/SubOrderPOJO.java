/*
 * Carries one sub-order: the item bought, its quantity and prices, shop and brand ids, the parent
 * order number, status codes, and separate abroad and inland shipping records. Every accessor just
 * stores or returns its field with no check or conversion. Unset ids therefore read as 0, unset
 * text and lists as null, and no field is derived from another.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 子订单
 */
public class SubOrderPOJO implements Serializable {

	/**
	 * 海外快递id
	 */
	private long abroadExpressId;
	/**
	 * 品牌id
	 */
	private long brandId;
	/**
	 * 购买商品数量
	 */
	private long buyNum;
	/**
	 * 评论状态：0未评1已评
	 */
	private int commentStatus;
	/**
	 * 当前价格
	 */
	private double currentPrice;
	/**
	 * 一级分类ID
	 */
	private int firstCategory;
	/**
	 * 子订单ID
	 */
	private long id;
	/**
	 * 国内快递ID
	 */
	private long inlandExpressId;
	/**
	 * 商品标题
	 */
	private String itemTitle;

	/**
	 * 主图
	 */
	private String mainImage;
	
	/**
	 * 商品实际付款
	 */
	private double orderFee;
	
	/**
	 * 二级分类ID
	 */
	private int secondCategory;
	
	/**
	 * 返利分享ID
	 */
	private long shareId;
	/**
	 * 店铺ID
	 */
	private long shopId;
	/**
	 * 店铺标题
	 */
	private String shopTitle;

	/**
	 * 店铺链接
	 */
	private String shopUrl;
	
	/**
	 * 购物车ID
	 */
	private long shoppingCartId;

	/**
	 * sku内容
	 */
	private String skuMap;
	
	/**
	 * 子订单状态
	 */
	private int subOrderStatus;
	private long userId;
	
	private String abroadExpress;
	private String abroadExpressDetail;
	/**
	 * 海外快递单号
	 */
	private String abroadExpressNum;
	private String abroadOrderNum;
	private String abroadPwd;
	private String abroadUser;

	private String express;

	private String inlandExpress;
	private String inlandExpressDetail;
	private String inlandExpressNum;
	/**
	 * 父订单号
	 */
	private String pOrderNum;
	private String packageNo;
	private String returnText;

	private String subOrderNum;
	
	private List<LabelPOJO> labelPOJOList;
	
	/**
	 * 相关属性ID
	 */
	private long skuId;
	
	/**
	 * 订单详情页面单个商品的订单状态描述，比如：已付款
	 */
	private String orderStatusDesc;

	/**
	 * Ids are primitive longs, so 0 stands both for "not given" and for a real id of 0; this holds
	 * for every id field in this class.
	 */
	public long getAbroadExpressId() {
		return abroadExpressId;
	}

	public void setAbroadExpressId(long abroadExpressId) {
		this.abroadExpressId = abroadExpressId;
	}

	public long getBrandId() {
		return brandId;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	/**
	 * A long count with no bound enforced, so 0 or a negative number passes through exactly as
	 * set.
	 */
	public long getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(long buyNum) {
		this.buyNum = buyNum;
	}

	/**
	 * The field comment gives 0 for not yet commented and 1 for commented, but the setter accepts
	 * any int.
	 */
	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	/**
	 * Money is held as a double, so sums can carry binary rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004, and values should be rounded before they are shown or compared.
	 */
	public double getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(double currentPrice) {
		this.currentPrice = currentPrice;
	}

	public int getFirstCategory() {
		return firstCategory;
	}

	public void setFirstCategory(int firstCategory) {
		this.firstCategory = firstCategory;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getInlandExpressId() {
		return inlandExpressId;
	}

	public void setInlandExpressId(long inlandExpressId) {
		this.inlandExpressId = inlandExpressId;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	/**
	 * Stored independently of currentPrice and buyNum and never computed here; for example, a
	 * price of 9.9 with buyNum 2 does not make orderFee 19.8.
	 */
	public double getOrderFee() {
		return orderFee;
	}

	public void setOrderFee(double orderFee) {
		this.orderFee = orderFee;
	}

	public int getSecondCategory() {
		return secondCategory;
	}

	public void setSecondCategory(int secondCategory) {
		this.secondCategory = secondCategory;
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getShopTitle() {
		return shopTitle;
	}

	public void setShopTitle(String shopTitle) {
		this.shopTitle = shopTitle;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public long getShoppingCartId() {
		return shoppingCartId;
	}

	public void setShoppingCartId(long shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	/**
	 * Kept as a raw String; this class does no parsing of it into keys and values.
	 */
	public String getSkuMap() {
		return skuMap;
	}

	public void setSkuMap(String skuMap) {
		this.skuMap = skuMap;
	}

	/**
	 * A status code stored as an int; orderStatusDesc holds separate display text and is not
	 * derived from this code here.
	 */
	public int getSubOrderStatus() {
		return subOrderStatus;
	}

	public void setSubOrderStatus(int subOrderStatus) {
		this.subOrderStatus = subOrderStatus;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Abroad and inland shipping are kept as parallel sets of fields (id, name, detail, number),
	 * and nothing links one set to the other or to the single express field.
	 */
	public String getAbroadExpress() {
		return abroadExpress;
	}

	public void setAbroadExpress(String abroadExpress) {
		this.abroadExpress = abroadExpress;
	}

	public String getAbroadExpressDetail() {
		return abroadExpressDetail;
	}

	public void setAbroadExpressDetail(String abroadExpressDetail) {
		this.abroadExpressDetail = abroadExpressDetail;
	}

	public String getAbroadExpressNum() {
		return abroadExpressNum;
	}

	public void setAbroadExpressNum(String abroadExpressNum) {
		this.abroadExpressNum = abroadExpressNum;
	}

	public String getAbroadOrderNum() {
		return abroadOrderNum;
	}

	public void setAbroadOrderNum(String abroadOrderNum) {
		this.abroadOrderNum = abroadOrderNum;
	}

	public String getAbroadPwd() {
		return abroadPwd;
	}

	public void setAbroadPwd(String abroadPwd) {
		this.abroadPwd = abroadPwd;
	}

	public String getAbroadUser() {
		return abroadUser;
	}

	public void setAbroadUser(String abroadUser) {
		this.abroadUser = abroadUser;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getInlandExpress() {
		return inlandExpress;
	}

	public void setInlandExpress(String inlandExpress) {
		this.inlandExpress = inlandExpress;
	}

	public String getInlandExpressDetail() {
		return inlandExpressDetail;
	}

	public void setInlandExpressDetail(String inlandExpressDetail) {
		this.inlandExpressDetail = inlandExpressDetail;
	}

	public String getInlandExpressNum() {
		return inlandExpressNum;
	}

	public void setInlandExpressNum(String inlandExpressNum) {
		this.inlandExpressNum = inlandExpressNum;
	}

	/**
	 * The accessor keeps the lowercase p of pOrderNum, so it is getpOrderNum; a search for
	 * getPOrderNum finds nothing.
	 */
	public String getpOrderNum() {
		return pOrderNum;
	}

	public void setpOrderNum(String pOrderNum) {
		this.pOrderNum = pOrderNum;
	}

	public String getPackageNo() {
		return packageNo;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public String getReturnText() {
		return returnText;
	}

	public void setReturnText(String returnText) {
		this.returnText = returnText;
	}

	/**
	 * A String order number, separate from the numeric id; this class does not keep the two in
	 * step.
	 */
	public String getSubOrderNum() {
		return subOrderNum;
	}

	public void setSubOrderNum(String subOrderNum) {
		this.subOrderNum = subOrderNum;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object; null
	 * until set.
	 */
	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
		this.labelPOJOList = labelPOJOList;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	
}
