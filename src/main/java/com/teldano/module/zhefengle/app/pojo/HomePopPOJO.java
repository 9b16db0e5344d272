package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HomePopPOJO implements Serializable {
	private String image;
	private double proportion;
	private String jump;

	public String getImage() {
		return image;
	}

	public double getProportion() {
		return proportion;
	}

	public String getJump() {
		return jump;
	}
}
