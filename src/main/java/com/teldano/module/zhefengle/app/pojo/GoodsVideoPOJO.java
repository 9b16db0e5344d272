/*
 * Immutable once built: the constructor takes video URL, price and goods URL in that order, which
 * differs from the field order, and there are no setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsVideoPOJO implements Serializable {
	private String goodsUrl;
	private String goodsPrice;
	private String videoUrl;

	public GoodsVideoPOJO(String videoUrl, String goodsPrice, String goodsUrl) {
		this.videoUrl = videoUrl;
		this.goodsPrice = goodsPrice;
		this.goodsUrl = goodsUrl;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
