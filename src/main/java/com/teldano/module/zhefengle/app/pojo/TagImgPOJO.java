package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TagImgPOJO implements Serializable {
	private String imgUrl;
	private String proportion;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getProportion() {
		return proportion;
	}
}
