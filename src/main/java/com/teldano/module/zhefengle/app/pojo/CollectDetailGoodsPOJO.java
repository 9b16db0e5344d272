/*
 * Holds the display data for one favorited item, all set field by field through setters: ids,
 * title, prices, image and its size, shop and country image, delivery and tax flags, and three
 * separate label lists. Prices and discount are kept as text, and the class does no arithmetic or
 * checking on any value. Nothing ties the fields together, so whoever fills an instance decides
 * which ones are meaningful.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectDetailGoodsPOJO implements Serializable{
	/**
	 * Exposed through isShow() and setShow(), so bean-style tools see a property named "show", not
	 * "isShow"; renaming only the field does not change that.
	 */
	private boolean isShow;
	private String twisterId;
	
	/**
	 * These long ids default to 0 when never set, so this class cannot tell an unset id from a
	 * real 0.
	 */
	private long favoriteId;
	private long itemId;
	private long shareId;
	private long itemVolume;
	
	private String itemTitle;
	/**
	 * Prices are strings, so whatever text is set comes back unchanged, with no parsing, rounding
	 * or currency handling here.
	 */
	private String itemCurPrice;
	private String itemOriPrice;
	private String itemImgUrl;
	private String discount;
	private String shopName;
	private boolean freeTax;
	private boolean freeDelivery;
	
	/**
	 * Like isShow, the accessor pair isSelect()/setSelect() makes the bean property name "select".
	 */
	private boolean isSelect;
	
	private boolean today;
	private boolean officialRecommend;
	
	private boolean soldOut;
	
	/**
	 * Width and height both start at 0, so a caller deriving an aspect ratio from them must guard
	 * against dividing by zero.
	 */
	private int imgWidth;
	private int imgHeight;
	
	private String countryImgUrl;
	
	/**
	 * Each label list is null until its setter runs, and the three lists are unrelated to one
	 * another.
	 */
	private List<LabelPOJO> labelList;
	private List<LabelPOJO> labelListOfTitleAhead;
	private List<LabelPOJO> labelListOfShopUpper;
	
	
	
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public long getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(long favoriteId) {
		this.favoriteId = favoriteId;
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
	public String getItemImgUrl() {
		return itemImgUrl;
	}
	public void setItemImgUrl(String itemImgUrl) {
		this.itemImgUrl = itemImgUrl;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public boolean isToday() {
		return today;
	}
	public void setToday(boolean today) {
		this.today = today;
	}
	public boolean isOfficialRecommend() {
		return officialRecommend;
	}
	public void setOfficialRecommend(boolean officialRecommend) {
		this.officialRecommend = officialRecommend;
	}
	public long getItemVolume() {
		return itemVolume;
	}
	public void setItemVolume(long itemVolume) {
		this.itemVolume = itemVolume;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public boolean isFreeTax() {
		return freeTax;
	}
	public void setFreeTax(boolean freeTax) {
		this.freeTax = freeTax;
	}
	public boolean isFreeDelivery() {
		return freeDelivery;
	}
	public void setFreeDelivery(boolean freeDelivery) {
		this.freeDelivery = freeDelivery;
	}
	public boolean isSoldOut() {
		return soldOut;
	}
	public void setSoldOut(boolean soldOut) {
		this.soldOut = soldOut;
	}
	public int getImgWidth() {
		return imgWidth;
	}
	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}
	public int getImgHeight() {
		return imgHeight;
	}
	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}
	public String getTwisterId() {
		return twisterId;
	}
	public void setTwisterId(String twisterId) {
		this.twisterId = twisterId;
	}
	public String getCountryImgUrl() {
		return countryImgUrl;
	}
	public void setCountryImgUrl(String countryImgUrl) {
		this.countryImgUrl = countryImgUrl;
	}
	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this object.
	 */
	public List<LabelPOJO> getLabelList() {
		return labelList;
	}
	public void setLabelList(List<LabelPOJO> labelList) {
		this.labelList = labelList;
	}
	public List<LabelPOJO> getLabelListOfTitleAhead() {
		return labelListOfTitleAhead;
	}
	public void setLabelListOfTitleAhead(List<LabelPOJO> labelListOfTitleAhead) {
		this.labelListOfTitleAhead = labelListOfTitleAhead;
	}
	public List<LabelPOJO> getLabelListOfShopUpper() {
		return labelListOfShopUpper;
	}
	public void setLabelListOfShopUpper(List<LabelPOJO> labelListOfShopUpper) {
		this.labelListOfShopUpper = labelListOfShopUpper;
	}
	
	
	
	
	
	
}
