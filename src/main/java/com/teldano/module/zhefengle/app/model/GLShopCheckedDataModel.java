/*
 * Serializable selection for one shop: the shop id, the ids of its chosen shopping-cart rows and a
 * list of act ids, each readable and writable.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

public class GLShopCheckedDataModel implements Serializable {
	private long shopId;
	private List<Long> shoppingCartIds;
	private List<Long> actIds;

	/**
	 * Leaves both lists null and shopId at 0.
	 */
	public GLShopCheckedDataModel() {
	}

	/**
	 * Sets carts and shop only; actIds stays null until setActIds is called.
	 */
	public GLShopCheckedDataModel(List<Long> shoppingCartIds, long shopId) {
		this.shoppingCartIds = shoppingCartIds;
		this.shopId = shopId;
	}

	public long getShopId() {
		return shopId;
	}

	public List<Long> getShoppingCartIds() {
		return shoppingCartIds;
	}

	public List<Long> getActIds() {
		return actIds;
	}

	public void setShoppingCartIds(List<Long> shoppingCartIds) {
		this.shoppingCartIds = shoppingCartIds;
	}

	public void setActIds(List<Long> actIds) {
		this.actIds = actIds;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
}
