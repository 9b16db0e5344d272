package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AdvertisementPOJO implements Serializable {
	private String proportion;
	private String image;
	private String jump;

	public String getProportion() {
		return proportion;
	}

	public String getImage() {
		return image;
	}

	public String getJump() {
		return jump;
	}
}
