/*
 * One hot brand entry: a name and a long brand id.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotBrandListPOJO implements Serializable {
	private String brandName;
	private long brandId;

	public String getBrandName() {
		return brandName;
	}

	public long getBrandId() {
		return brandId;
	}
}
