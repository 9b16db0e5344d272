package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JunTuanImageTagPOJO implements Serializable {
	private String desc;
	private int type;
	private int shareId;
	private int shopId;
	private String shopName;
	private int brandId;
	private String brandName;
	private Double price;
	private String currency;
	private String currencyName;
	private String itemTitle;
	private boolean labelDirection;
	private int actualX;
	private int actualY;
	private int labelX;
	private int labelY;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	// TODO method setContainer(int,int) static=False
	// TODO method setActualX(float,int) static=False
	// TODO method setActualY(float,int) static=False
	public int getShareId() {
		return shareId;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public int getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Double getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public boolean isLabelDirection() {
		return labelDirection;
	}

	public String getDesc() {
		return desc;
	}

	public int getActualX() {
		return actualX;
	}

	public int getActualY() {
		return actualY;
	}

	public int getLabelX() {
		return labelX;
	}

	public int getLabelY() {
		return labelY;
	}

	public void setLabelDirection(boolean labelDirection) {
		this.labelDirection = labelDirection;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	// TODO method copyFromGoods(DisplayGoodPOJO) static=False
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
}
