/*
 * Carries the data for one entry in a hot-selling list as a plain Serializable bean. It holds an
 * id and title; the original price, current price and discount as strings; stock and sold-out
 * state; an image URL with its width and height; the shop name and a country image; a domestic URL
 * and price; a share id; several badge flags; a sales volume; a label list and an int type. Only
 * type is set at construction, and every other field is read and written through its own getter
 * and setter. No method derives one field from another.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

// 热销列表数据
public class SellHotListPOJO implements Serializable {

	private long itemId;
	private String itemTitle;
	/**
	 * Prices and the discount are kept as the strings supplied, so this class does no rounding or
	 * number formatting.
	 */
	private String itemOriPrice;
	private String itemCurPrice;
	private String discount;
	/**
	 * stock and soldOut are stored independently, and nothing here sets soldOut from a zero stock.
	 */
	private long stock;
	private boolean soldOut;
	private String itemImgUrl;
	/**
	 * Width and height are plain ints that stay 0 until set.
	 */
	private int imgWidth;
	private int imgHeight;
	private String shopName;
	private String countryImgUrl;
	private String markTitle;
	private String domesticUrl;
	private String domesticPrice;
	private long shareId;
	private boolean freeTax;// 免税
	private boolean freeDelivery;// 包邮
	private boolean today;// 今天发货
	private boolean officialRecommend;// 官方推荐
	private int itemVolume;
	private String twisterId;// 扭蛋地址
	private int type;// 类型
	/**
	 * Because the class is Serializable, the LabelPOJO elements must also be serializable for a
	 * whole object to serialize.
	 */
	private List<LabelPOJO> labelList;

	/**
	 * The only constructor takes the type, so every instance has one. The other fields start as
	 * null, 0 or false, and labelList stays null until setLabelList is called.
	 */
	public SellHotListPOJO(int type) {
		this.type = type;
	}

	public String getCountryImgUrl() {
		return countryImgUrl;
	}

	public void setCountryImgUrl(String countryImgUrl) {
		this.countryImgUrl = countryImgUrl;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDomesticPrice() {
		return domesticPrice;
	}

	public void setDomesticPrice(String domesticPrice) {
		this.domesticPrice = domesticPrice;
	}

	public String getDomesticUrl() {
		return domesticUrl;
	}

	public void setDomesticUrl(String domesticUrl) {
		this.domesticUrl = domesticUrl;
	}

	public String getMarkTitle() {
		return markTitle;
	}

	public void setMarkTitle(String markTitle) {
		this.markTitle = markTitle;
	}

	public boolean isFreeDelivery() {
		return freeDelivery;
	}

	public void setFreeDelivery(boolean freeDelivery) {
		this.freeDelivery = freeDelivery;
	}

	public boolean isFreeTax() {
		return freeTax;
	}

	public void setFreeTax(boolean freeTax) {
		this.freeTax = freeTax;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public String getItemCurPrice() {
		return itemCurPrice;
	}

	public void setItemCurPrice(String itemCurPrice) {
		this.itemCurPrice = itemCurPrice;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemImgUrl() {
		return itemImgUrl;
	}

	public void setItemImgUrl(String itemImgUrl) {
		this.itemImgUrl = itemImgUrl;
	}

	public String getItemOriPrice() {
		return itemOriPrice;
	}

	public void setItemOriPrice(String itemOriPrice) {
		this.itemOriPrice = itemOriPrice;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public int getItemVolume() {
		return itemVolume;
	}

	public void setItemVolume(int itemVolume) {
		this.itemVolume = itemVolume;
	}

	public boolean isOfficialRecommend() {
		return officialRecommend;
	}

	public void setOfficialRecommend(boolean officialRecommend) {
		this.officialRecommend = officialRecommend;
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	public void setSoldOut(boolean soldOut) {
		this.soldOut = soldOut;
	}

	public long getStock() {
		return stock;
	}

	public void setStock(long stock) {
		this.stock = stock;
	}

	public boolean isToday() {
		return today;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public String getTwisterId() {
		return twisterId;
	}

	public void setTwisterId(String twisterId) {
		this.twisterId = twisterId;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<LabelPOJO> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<LabelPOJO> labelList) {
		this.labelList = labelList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
