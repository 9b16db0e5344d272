/*
 * Read-only brand row: image URL, long brand id and name, with no setters; getters return null or
 * 0 when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class BrandListPOJO implements Serializable {
	private String brandImgUrl;
	private long brandId;
	private String brandName;

	public String getBrandImgUrl() {
		return brandImgUrl;
	}

	public long getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}
}
