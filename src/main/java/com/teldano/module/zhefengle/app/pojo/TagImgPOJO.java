/*
 * Read-only image URL with a double proportion, which is 0.0 on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TagImgPOJO implements Serializable {
	private String imgUrl;
	private double proportion;

	public String getImgUrl() {
		return imgUrl;
	}

	public double getProportion() {
		return proportion;
	}
}
