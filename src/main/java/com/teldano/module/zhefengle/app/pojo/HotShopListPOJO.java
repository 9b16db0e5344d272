package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotShopListPOJO implements Serializable {
	private String shopName;
	private Long shopId;

	public String getShopName() {
		return shopName;
	}

	public Long getShopId() {
		return shopId;
	}
}
