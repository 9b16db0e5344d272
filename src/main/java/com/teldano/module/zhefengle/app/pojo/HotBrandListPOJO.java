package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotBrandListPOJO implements Serializable {
	private String brandName;
	private Long brandId;

	public String getBrandName() {
		return brandName;
	}

	public Long getBrandId() {
		return brandId;
	}
}
