/*
 * Shop index entry with an int keyId, a key string, a long shopId, a shop name and a
 * CategoryLablePOJO list. The first four fields have setters. Labels has none, so getLabels
 * returns null on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShopIndexInnerPOJO implements Serializable {
	private int keyId;
	private String key;
	private long shopId;
	private String shopName;
	/**
	 * Returned by getLabels as the stored reference; no copy is made here.
	 */
	private List<CategoryLablePOJO> labels;

	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getKeyId() {
		return keyId;
	}

	public String getShopName() {
		return shopName;
	}

	public List<CategoryLablePOJO> getLabels() {
		return labels;
	}

	public String getKey() {
		return key;
	}

	public long getShopId() {
		return shopId;
	}
}
