package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ItemSkuPOJO implements Serializable {
	private ItemSku defaultSku;
	private List<ItemSku> skus;

	// TODO method getaName() static=False
	// TODO method getbName() static=False
	public ItemSku getDefaultSku() {
		return defaultSku;
	}

	// TODO method getaVals() static=False
	// TODO method getbVals() static=False
	public List<ItemSku> getSkus() {
		return skus;
	}

	// TODO method getSelectItemSku(String,String) static=False
	// TODO method getStock(String,String) static=False
	// TODO method getItemSku(String,String) static=False
	// TODO method getGroupBuyPrice(String,String) static=False
	// TODO method getPrice(String,String) static=False
	public static class ItemSku implements Serializable {
	}

	public static class ValueSku implements Serializable {
	}
}
