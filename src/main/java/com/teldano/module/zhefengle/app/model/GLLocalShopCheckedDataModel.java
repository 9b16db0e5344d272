package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

public class GLLocalShopCheckedDataModel implements Serializable {
	private List<String> localCartShareInfoParams;
	private List<Long> actIds;
	private long shopId;

	public List<String> getLocalCartShareInfoParams() {
		return localCartShareInfoParams;
	}

	public void setLocalCartShareInfoParams(List<String> localCartShareInfoParams) {
		this.localCartShareInfoParams = localCartShareInfoParams;
	}

	public void setActIds(List<Long> actIds) {
		this.actIds = actIds;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
}
