/*
 * Serializable holder for an item's image string, share id, SKU name and sold-out flag, each read
 * and written directly.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GroupItemPOJO implements Serializable{

	private String imgUrl;
	private long shareId;
	private String skuName;
	/**
	 * Defaults to false when not set.
	 */
	private boolean soldOut;//是否卖完了

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	/**
	 * Prints imgUrl, shareId and skuName only; soldOut does not appear in the output.
	 */
	@Override
	public String toString() {
		return "GroupItemPOJO{" +
				"imgUrl='" + imgUrl + '\'' +
				", shareId=" + shareId +
				", skuName='" + skuName + '\'' +
				'}';
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	public void setSoldOut(boolean soldOut) {
		this.soldOut = soldOut;
	}
}
