/*
 * Serializable holder pairing a list of LocalAddToCartPOJO entries with one shop id and a list of
 * act ids. Only the entry list can be read back here; actIds and shopId have setters but no
 * getters.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.LocalAddToCartPOJO;
import java.io.Serializable;
import java.util.List;

public class GLLocalShopCheckedDataModel implements Serializable {
	private List<LocalAddToCartPOJO> localCartShareInfoParams;
	private List<Long> actIds;
	/**
	 * Primitive long, so it holds 0 until setShopId is called.
	 */
	private long shopId;

	public List<LocalAddToCartPOJO> getLocalCartShareInfoParams() {
		return localCartShareInfoParams;
	}

	public void setLocalCartShareInfoParams(List<LocalAddToCartPOJO> localCartShareInfoParams) {
		this.localCartShareInfoParams = localCartShareInfoParams;
	}

	public void setActIds(List<Long> actIds) {
		this.actIds = actIds;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
}
