/*
 * Read-only per-shop slice of an order: its SubOrderPOJO item orders, the shop's id, name,
 * description and URL, a DetailInfoPOJO, a list of sales activities and a map of selected
 * activities. No field has a setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ShopOfOrderPOJO implements Serializable {
	private List<SubOrderPOJO> itemOrders;
	private long shopId;
	private String shopName;
	private String shopDesc;
	private DetailInfoPOJO shopModuleDetailInfo;
	private List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys;
	/**
	 * Both keys and values are Strings, and the getter returns the stored map, which is null on a
	 * new instance.
	 */
	private Map<String,String> userSelectedActs;
	private String shopUrl;

	public List<SubOrderPOJO> getItemOrders() {
		return itemOrders;
	}

	public long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public DetailInfoPOJO getShopModuleDetailInfo() {
		return shopModuleDetailInfo;
	}

	public List<SomeShopSalesActivitiesPOJO> getSomeShopSalesActivitys() {
		return someShopSalesActivitys;
	}

	public Map<String,String> getUserSelectedActs() {
		return userSelectedActs;
	}

	public String getShopUrl() {
		return shopUrl;
	}
}
