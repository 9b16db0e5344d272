/*
 * Serializable holder for a share id, an item title and a cover image string, with one plain
 * getter and setter for each.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GroupGoodsPojo implements Serializable{
	/**
	 * A long that defaults to 0 when unset.
	 */
	private long shareId;//分享id
	private String itemTitle;//商品标题
	private String imgUrl;//商品封面url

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
