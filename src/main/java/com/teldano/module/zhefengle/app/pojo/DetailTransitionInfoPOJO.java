/*
 * Adds an image URL and its double proportion to the jump data inherited from BasePageJumpPOJO, so
 * it can be passed wherever that base type is expected.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DetailTransitionInfoPOJO extends BasePageJumpPOJO implements Serializable {
	private String imgUrl;
	private double imgProportion;

	public String getImgUrl() {
		return imgUrl;
	}

	public double getImgProportion() {
		return imgProportion;
	}
}
