/*
 * Read-only card with a float image proportion, an image URL, and first and second titles; the
 * proportion starts at 0.0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class VipEquityPOJO implements Serializable {
	private float imageProportion;
	private String image;
	private String firstTitle;
	private String secondTitle;

	public float getImageProportion() {
		return imageProportion;
	}

	public String getImage() {
		return image;
	}

	public String getFirstTitle() {
		return firstTitle;
	}

	public String getSecondTitle() {
		return secondTitle;
	}
}
