/*
 * Read-only pair of an image URL and a price kept as a string.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AuthorRecActivityListInnerPOJO implements Serializable {
	private String imgUrl;
	private String price;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPrice() {
		return price;
	}
}
