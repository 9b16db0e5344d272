/*
 * Read-only line of an order list: sub-order id, item image, title, SKU description, quantity,
 * order number, status text, price, detail link and creation time.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MoYuOrderListItemPOJO implements Serializable {
	private long subOrderId;
	private String itemMainImg;
	private String itemTitle;
	private String skuInfo;
	private int buyNum;
	/**
	 * orderNum is text while subOrderId is a long; the two are separate identifiers and neither is
	 * derived here.
	 */
	private String orderNum;
	private String statusStr;
	private double price;
	private String orderDetailLink;
	private String createTime;

	public long getSubOrderId() {
		return subOrderId;
	}

	public String getItemMainImg() {
		return itemMainImg;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getSkuInfo() {
		return skuInfo;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public double getPrice() {
		return price;
	}

	public String getOrderDetailLink() {
		return orderDetailLink;
	}

	public String getCreateTime() {
		return createTime;
	}
}
