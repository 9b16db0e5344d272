package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class BrandIndexInnerPOJO implements Serializable {
	private String key;
	private String brandName;
	private String brandId;
	private String brandImg;
	private String keyId;
	private List<String> labels;

	public String getKey() {
		return key;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getBrandImg() {
		return brandImg;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}

	public List<String> getLabels() {
		return labels;
	}
}
