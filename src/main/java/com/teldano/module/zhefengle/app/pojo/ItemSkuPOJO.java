/*
 * Holds an item's SKU table in up to two spec dimensions, named by aName and bName with their
 * value lists, plus every SKU and a default one. getItemSku scans skus in order for the entry
 * whose a and b values both match, treating null the same as the empty string on both sides.
 * getSelectItemSku, getStock, getPrice and getGroupBuyPrice all delegate to it and fall back to
 * null or 0 when nothing matches.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ItemSkuPOJO implements Serializable {
	/**
	 * The default SKU is the only field with a setter, so callers may replace it after the data is
	 * filled; getItemSku never consults it.
	 */
	private ItemSku defaultSku;
	private List<ItemSku> skus;
	private String aName;
	private String bName;
	private List<ValueSku> aVals;
	private List<ValueSku> bVals;

	public ItemSku getDefaultSku() {
		return defaultSku;
	}

	public List<ItemSku> getSkus() {
		return skus;
	}

	public void setDefaultSku(ItemSku defaultSku) {
		this.defaultSku = defaultSku;
	}

	public String getaName() {
		return aName;
	}

	public String getbName() {
		return bName;
	}

	public List<ValueSku> getaVals() {
		return aVals;
	}

	public List<ValueSku> getbVals() {
		return bVals;
	}

	/**
	 * 按规格值查找sku，a/b为null时按""比较（只有一种规格时另一维为空）
	 */
	public ItemSku getItemSku(String aVal, String bVal) {
		// A missing SKU list yields no match rather than an exception.
		if (skus == null) {
			return null;
		}
		// Folding null into the empty string lets a single-spec item match: getItemSku("Red",
		// null) finds a SKU whose aVal is "Red" and whose bVal is either null or empty.
		String a = aVal == null ? "" : aVal;
		String b = bVal == null ? "" : bVal;
		// Linear scan where the first match in list order wins; if two SKUs share the same value
		// pair, the later one is never returned.
		for (ItemSku sku : skus) {
			String skuA = sku.getaVal() == null ? "" : sku.getaVal();
			String skuB = sku.getbVal() == null ? "" : sku.getbVal();
			if (skuA.equals(a) && skuB.equals(b)) {
				return sku;
			}
		}
		return null;
	}

	/**
	 * 选中的规格对应的sku，没有对应sku时为null
	 */
	public ItemSku getSelectItemSku(String aVal, String bVal) {
		return getItemSku(aVal, bVal);
	}

	/**
	 * 规格对应的库存，没有对应sku时为0
	 */
	public int getStock(String aVal, String bVal) {
		// 0 stands for both "no matching SKU" and "a SKU with zero stock", so the return value
		// alone cannot tell them apart.
		ItemSku sku = getItemSku(aVal, bVal);
		return sku == null ? 0 : sku.getStock();
	}

	/**
	 * 规格对应的价格，没有对应sku时为0
	 */
	public double getPrice(String aVal, String bVal) {
		// An unmatched spec pair gives a price of 0 rather than an exception.
		ItemSku sku = getItemSku(aVal, bVal);
		return sku == null ? 0 : sku.getPrice();
	}

	/**
	 * 规格对应的拼团价，没有对应sku时为0
	 */
	public double getGroupBuyPrice(String aVal, String bVal) {
		// Same lookup as getPrice, but it reads the SKU's group-buy price; an unmatched pair again
		// gives 0.
		ItemSku sku = getItemSku(aVal, bVal);
		return sku == null ? 0 : sku.getGroupBuyPrice();
	}

	/**
	 * One purchasable combination; aVal and bVal are the spec values getItemSku compares, and the
	 * rest is per-SKU stock, image, coupon and pricing data. Prices are doubles, while vipPrice is
	 * text.
	 */
	public static class ItemSku implements Serializable {
		private String aVal;
		private String bVal;
		private int limitedBuyStock;
		private String limitedBuyStockText;
		private String skuImage;
		private int stock;
		private long id;
		private GoodsDetailCouponPricePOJO itemCouponInfo;
		private double groupBuyPrice;
		private double price;
		private String vipPrice;
		private String textBehindPrice;

		public ItemSku() {
		}

		/**
		 * Builds a SKU carrying only its spec pair; stock, id and prices stay at 0 and the object
		 * references stay null.
		 */
		public ItemSku(String aVal, String bVal) {
			this.aVal = aVal;
			this.bVal = bVal;
		}

		public String getaVal() {
			return aVal;
		}

		public String getbVal() {
			return bVal;
		}

		public int getLimitedBuyStock() {
			return limitedBuyStock;
		}

		public String getLimitedBuyStockText() {
			return limitedBuyStockText;
		}

		public String getSkuImage() {
			return skuImage;
		}

		public int getStock() {
			return stock;
		}

		public long getId() {
			return id;
		}

		public GoodsDetailCouponPricePOJO getItemCouponInfo() {
			return itemCouponInfo;
		}

		public double getGroupBuyPrice() {
			return groupBuyPrice;
		}

		public double getPrice() {
			return price;
		}

		public String getVipPrice() {
			return vipPrice;
		}

		public String getTextBehindPrice() {
			return textBehindPrice;
		}

		// 规格值原样返回（可能为null）
		public String getDirectAVal() {
			return aVal;
		}

		/**
		 * Same as getbVal: returns the raw field, without the null-to-empty folding that
		 * getItemSku applies.
		 */
		public String getDirectBVal() {
			return bVal;
		}
	}

	/**
	 * One selectable value of a spec dimension, as held in the aVals or bVals lists.
	 */
	public static class ValueSku implements Serializable {
		private String value;

		public String getValue() {
			return value;
		}
	}
}
