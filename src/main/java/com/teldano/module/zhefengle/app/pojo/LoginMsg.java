/*
 * Read-only login prompt content: an image URL, its double proportion and a page-jump target.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class LoginMsg implements Serializable {
	private double proportion;
	private String imageUrl;
	private BasePageJumpPOJO transitionInfo;

	public double getProportion() {
		return proportion;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}
}
