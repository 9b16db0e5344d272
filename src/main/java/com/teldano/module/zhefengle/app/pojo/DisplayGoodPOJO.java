package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DisplayGoodPOJO implements Serializable {
	private int tag;
	private long shareId;
	private String title;
	private String price;
	private String img;
	private String shopName;

	public int getTag() {
		return tag;
	}

	public long getShareId() {
		return shareId;
	}

	// TODO method obtain(MqPickItemPOJO,int) static=True
	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getImg() {
		return img;
	}

	public String getShopName() {
		return shopName;
	}
}
