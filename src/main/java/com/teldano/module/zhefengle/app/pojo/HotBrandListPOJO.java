package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotBrandListPOJO implements Serializable {
	private String brandName;
	private String brandId;

	public String getBrandName() {
		return brandName;
	}

	public String getBrandId() {
		return brandId;
	}
}
