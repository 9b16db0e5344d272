/*
 * One hot shop entry: a name and a long shop id.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotShopListPOJO implements Serializable {
	private String shopName;
	private long shopId;

	public String getShopName() {
		return shopName;
	}

	public long getShopId() {
		return shopId;
	}
}
