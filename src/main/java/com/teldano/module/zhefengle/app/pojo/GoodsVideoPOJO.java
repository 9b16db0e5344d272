package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsVideoPOJO implements Serializable {
	private String goodsUrl;
	private String goodsPrice;
	private String videoUrl;

	// TODO ctor ['String', 'String', 'String']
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
