/*
 * A mutable sku record with a long id, a name and a date string. Unlike most beans here, every
 * field has a setter, so callers can build one directly.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GLCommentItemSkuPOJO implements Serializable {
	private long skuId;
	private String skuName;
	private String date;

	public long getSkuId() {
		return skuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getDate() {
		return date;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
