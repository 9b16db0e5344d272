package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

public class GLShopCheckedDataModel implements Serializable {
	private String shopId;
	private List<String> shoppingCartIds;
	private List<Long> actIds;

	public String getShopId() {
		return shopId;
	}

	public List<String> getShoppingCartIds() {
		return shoppingCartIds;
	}

	public List<Long> getActIds() {
		return actIds;
	}

	public void setShoppingCartIds(List<String> shoppingCartIds) {
		this.shoppingCartIds = shoppingCartIds;
	}

	public void setActIds(List<Long> actIds) {
		this.actIds = actIds;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
