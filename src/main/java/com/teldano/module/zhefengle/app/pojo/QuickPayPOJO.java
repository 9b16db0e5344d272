/*
 * Result of a quick-pay request: the order number and fee, an untyped pay result, and two problem
 * lists, one of items over a purchase limit and one of undeliverable items. The nested classes are
 * the element types of those lists and, like the outer class, expose getters only.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class QuickPayPOJO implements Serializable {
	private List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> itemPurchaseUpperLimitResultList;
	private List<QuickPayPOJO.UndeliverableItemList> undeliverableItemList;
	private String orderNum;
	private double orderFee;
	/**
	 * payResult is typed Object, so its shape depends on what fills it, and callers must cast it
	 * themselves.
	 */
	private Object payResult;

	public List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> getItemPurchaseUpperLimitResultList() {
		return itemPurchaseUpperLimitResultList;
	}

	public List<QuickPayPOJO.UndeliverableItemList> getUndeliverableItemList() {
		return undeliverableItemList;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public double getOrderFee() {
		return orderFee;
	}

	public Object getPayResult() {
		return payResult;
	}

	/**
	 * Element of the undeliverable list: just the item's image and name.
	 */
	public static class UndeliverableItemList implements Serializable {
		private String itemImg;
		private String itemName;

		public String getItemImg() {
			return itemImg;
		}

		public String getItemName() {
			return itemName;
		}
	}

	public static class ItemPurchaseUpperLimitResultList implements Serializable {
		private String itemImg;
		private String itemName;
		/**
		 * buyNum and purchaseNum are separate counts for one item; this class does not compare
		 * them or derive one from the other.
		 */
		private int buyNum;
		private int purchaseNum;

		public String getItemImg() {
			return itemImg;
		}

		public String getItemName() {
			return itemName;
		}

		public int getBuyNum() {
			return buyNum;
		}

		public int getPurchaseNum() {
			return purchaseNum;
		}
	}
}
