/*
 * Read-only summary of a group-buy item: image URL, title, an int count, and the share id, which
 * is kept as a String here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JoinGroupsGoodsPOJO implements Serializable {
	private String imgUrl;
	private String title;
	private int count;
	private String shareId;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public String getShareId() {
		return shareId;
	}
}
