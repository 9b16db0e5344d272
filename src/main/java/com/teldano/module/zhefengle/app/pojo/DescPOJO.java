/*
 * A description block with an image, text and a jump target. proportion is a boxed Double, so it
 * can be null, and unboxing it without a check throws NullPointerException.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DescPOJO implements Serializable {
	private String image;
	private Double proportion;
	private BasePageJumpPOJO jump;
	private String text;

	public String getImage() {
		return image;
	}

	public Double getProportion() {
		return proportion;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}

	public String getText() {
		return text;
	}
}
