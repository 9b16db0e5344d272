package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class QuickPayPOJO implements Serializable {
	private List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> itemPurchaseUpperLimitResultList;
	private List<QuickPayPOJO.UndeliverableItemList> undeliverableItemList;
	private int orderNum;
	private String orderFee;
	private Object payResult;

	public List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> getItemPurchaseUpperLimitResultList() {
		return itemPurchaseUpperLimitResultList;
	}

	public List<QuickPayPOJO.UndeliverableItemList> getUndeliverableItemList() {
		return undeliverableItemList;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public String getOrderFee() {
		return orderFee;
	}

	public Object getPayResult() {
		return payResult;
	}

	public static class UndeliverableItemList implements Serializable {
	}

	public static class ItemPurchaseUpperLimitResultList implements Serializable {
	}
}
