/*
 * Serializable bundle pairing a list of GLShoppingCartsModel entries with one shop id and a list
 * of act ids. Carts and shop id can be read back; act ids can only be written here.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

public class GLShopCartSettlementModel implements Serializable {
	private List<GLShoppingCartsModel> shoppingCarts;
	private long shopId;
	/**
	 * Stays null until setActIds is called.
	 */
	private List<Long> actIds;

	public List<GLShoppingCartsModel> getShoppingCarts() {
		return shoppingCarts;
	}

	public long getShopId() {
		return shopId;
	}

	public void setActIds(List<Long> actIds) {
		this.actIds = actIds;
	}

	public void setShoppingCarts(List<GLShoppingCartsModel> shoppingCarts) {
		this.shoppingCarts = shoppingCarts;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
}
