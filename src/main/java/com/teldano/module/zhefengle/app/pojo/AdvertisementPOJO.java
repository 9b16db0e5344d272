/*
 * Read-only holder of a double proportion, an image string and a BasePageJumpPOJO jump, with no
 * setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AdvertisementPOJO implements Serializable {
	private double proportion;
	private String image;
	private BasePageJumpPOJO jump;

	public double getProportion() {
		return proportion;
	}

	public String getImage() {
		return image;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
