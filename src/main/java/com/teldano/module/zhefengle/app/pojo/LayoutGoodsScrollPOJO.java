/*
 * Read-only goods entry for a scrolling row: image, title, double price, sold-out flag, and a
 * share id that is an int here rather than a long.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class LayoutGoodsScrollPOJO implements Serializable {
	private String imgUrl;
	private boolean soldOut;
	private double price;
	private String itemTitle;
	private int shareId;

	public String getImgUrl() {
		return imgUrl;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	public double getPrice() {
		return price;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public int getShareId() {
		return shareId;
	}
}
