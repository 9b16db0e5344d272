package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AdvertisementPOJO implements Serializable {
	private int proportion;
	private String image;
	private BasePageJumpPOJO jump;

	public int getProportion() {
		return proportion;
	}

	public String getImage() {
		return image;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
