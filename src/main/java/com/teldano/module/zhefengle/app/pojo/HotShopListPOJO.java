package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotShopListPOJO implements Serializable {
	private String shopName;
	private String shopId;

	public String getShopName() {
		return shopName;
	}

	public String getShopId() {
		return shopId;
	}
}
