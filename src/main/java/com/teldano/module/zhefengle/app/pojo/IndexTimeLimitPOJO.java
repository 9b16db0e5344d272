package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class IndexTimeLimitPOJO implements Serializable {
	private String imgUrl;
	private boolean soldOut;
	private String itemTitle;
	private String reduce;
	private String price;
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

	public String getReduce() {
		return reduce;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}
}
