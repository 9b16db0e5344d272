/*
 * Holds one carousel entry (user name, item image, buy time, category, brand and share id), each
 * set separately through setters with no checks.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsDetailCarouselPOJO implements Serializable {
	private String userName;
	
	private String itemImg;
	
	/**
	 * Kept as a string, so the time format is whatever the setter receives; nothing here parses or
	 * validates it.
	 */
	private String buyTime;
	
	private String cate;
	
	private String brand;
	
	/**
	 * Defaults to 0 when never set, so 0 cannot be told apart from a missing share id.
	 */
	private long shareId;

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getItemImg() {
		return itemImg;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
