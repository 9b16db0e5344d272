package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TagImgPOJO implements Serializable {
	private String imgUrl;
	private int proportion;

	public String getImgUrl() {
		return imgUrl;
	}

	public int getProportion() {
		return proportion;
	}
}
