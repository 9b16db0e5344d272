/*
 * Brand entry for an index list: a key string, an int keyId, brand name, id and image, and a list
 * of CategoryLablePOJO labels. Every field except labels has a setter, so an entry can be built
 * locally as well as read.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class BrandIndexInnerPOJO implements Serializable {
	private String key;
	private String brandName;
	private long brandId;
	private String brandImg;
	private int keyId;
	private List<CategoryLablePOJO> labels;

	public String getKey() {
		return key;
	}

	public String getBrandName() {
		return brandName;
	}

	public long getBrandId() {
		return brandId;
	}

	public String getBrandImg() {
		return brandImg;
	}

	public int getKeyId() {
		return keyId;
	}

	/**
	 * keyId and key are set independently; nothing here keeps them in step.
	 */
	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}

	/**
	 * No setter exists, so labels stays null on entries built through the setters alone.
	 */
	public List<CategoryLablePOJO> getLabels() {
		return labels;
	}
}
