/*
 * A pop-up image with a double proportion and a jump target. proportion is a primitive, so it
 * reads 0.0 when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HomePopPOJO implements Serializable {
	private String image;
	private double proportion;
	private BasePageJumpPOJO jump;

	public String getImage() {
		return image;
	}

	public double getProportion() {
		return proportion;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
