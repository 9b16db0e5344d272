/*
 * Holds one item entry with image, title, labels, price, share and shop ids, shop name, a sold-out
 * value and a discount string, each exposed through a direct getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 为你推荐或者猜你喜欢（没有文字提示区分）
 *
 */
public class GuessListPOJO implements Serializable {
	private String imgUrl;//分享图片url
	private String itemTitle;//商品标题
	private List<LabelPOJO> labelList;//标签list
	/**
	 * A double with no rounding applied here; formatting for display is left to callers.
	 */
	private double price;//价格
	private long shareId;//分享id
	private long shopId;//店铺id
	private String shopName;//店铺名称
	/**
	 * An int rather than a boolean, so it can hold values other than 0 and 1; this class does not
	 * interpret it.
	 */
	private int soldOut;//是否已经抢完了
	/**
	 * Stored as ready-made text rather than a number, so no arithmetic is done on it here.
	 */
	private String discount;//折扣，例如：8.6折（用于显示在图片前面的标志）

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public List<LabelPOJO> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<LabelPOJO> labelList) {
		this.labelList = labelList;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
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

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getSoldOut() {
		return soldOut;
	}

	public void setSoldOut(int soldOut) {
		this.soldOut = soldOut;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
