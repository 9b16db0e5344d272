package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShopOfOrderPOJO implements Serializable {
	private List<String> itemOrders;
	private long shopId;
	private String shopName;
	private String shopDesc;
	private String shopModuleDetailInfo;
	private List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys;
	private List<String> userSelectedActs;
	private String shopUrl;

	public List<String> getItemOrders() {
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

	public String getShopModuleDetailInfo() {
		return shopModuleDetailInfo;
	}

	public List<SomeShopSalesActivitiesPOJO> getSomeShopSalesActivitys() {
		return someShopSalesActivitys;
	}

	public List<String> getUserSelectedActs() {
		return userSelectedActs;
	}

	public String getShopUrl() {
		return shopUrl;
	}
}
