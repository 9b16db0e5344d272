package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SharePOJO implements Serializable {
	private String color;
	private String imgUrl;
	private int soldOut;
	private String itemTitle;
	private String price;
	private String oriPrice;
	private String shareId;
	private String shopName;
	private int type;
	private List<LabelPOJO> labelPOJOList;

	// TODO ctor ['int']
	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getSoldOut() {
		return soldOut;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getPrice() {
		return price;
	}

	public String getOriPrice() {
		return oriPrice;
	}

	public String getShareId() {
		return shareId;
	}

	public String getShopName() {
		return shopName;
	}

	public int getType() {
		return type;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}
}
