/*
 * Shareable item card with a color, an image, an int soldOut, a title, price and original price as
 * doubles, a share id, a shop name, an int type and a LabelPOJO list. Color is the only field with
 * a setter. Type can be set only through the one-argument constructor, and the no-argument
 * constructor leaves it 0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SharePOJO implements Serializable {
	private String color;
	private String imgUrl;
	private int soldOut;
	private String itemTitle;
	private double price;
	private double oriPrice;
	private long shareId;
	private String shopName;
	private int type;
	private List<LabelPOJO> labelPOJOList;

	public SharePOJO() {
	}

	public SharePOJO(int type) {
		this.type = type;
	}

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

	public double getPrice() {
		return price;
	}

	public double getOriPrice() {
		return oriPrice;
	}

	public long getShareId() {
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
