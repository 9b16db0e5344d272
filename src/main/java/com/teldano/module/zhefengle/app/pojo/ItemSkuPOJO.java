package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ItemSkuPOJO implements Serializable {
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

	// TODO method getSelectItemSku(String,String) static=False
	// TODO method getStock(String,String) static=False
	// TODO method getItemSku(String,String) static=False
	// TODO method getGroupBuyPrice(String,String) static=False
	// TODO method getPrice(String,String) static=False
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

	public static class ItemSku implements Serializable {
		private String aVal;
		private String bVal;
		private int limitedBuyStock;
		private String limitedBuyStockText;
		private String skuImage;
		private int stock;
		private long id;
		private GoodsDetailCouponPricePOJO itemCouponInfo;
		private int groupBuyPrice;
		private double price;
		private String vipPrice;
		private String textBehindPrice;
		private String directAVal;
		private String directBVal;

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

		public int getGroupBuyPrice() {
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

		public String getDirectAVal() {
			return directAVal;
		}

		public String getDirectBVal() {
			return directBVal;
		}
	}

	public static class ValueSku implements Serializable {
		private String value;

		public String getValue() {
			return value;
		}
	}
}
