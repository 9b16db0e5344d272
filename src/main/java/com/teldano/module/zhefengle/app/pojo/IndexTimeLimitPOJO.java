/*
 * Holds one time-limited item for display: image URL, title, sold-out flag, a double reduction and
 * price, and the stock as text. The class has getters only, so nothing in it ever changes these
 * fields.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class IndexTimeLimitPOJO implements Serializable {
	private String imgUrl;
	private boolean soldOut;
	private String itemTitle;
	private double reduce;
	private double price;
	private String stock;

	public String getImgUrl() {
		return imgUrl;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public double getReduce() {
		return reduce;
	}

	public double getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}
}
