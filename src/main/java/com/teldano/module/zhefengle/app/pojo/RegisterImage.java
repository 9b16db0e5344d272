/*
 * Read-only holder of text, a double proportion, an image URL and a BasePageJumpPOJO jump; nothing
 * here assigns them, so a new instance returns null or 0.0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class RegisterImage implements Serializable {
	private String text;
	private double proportion;
	private String url;
	private BasePageJumpPOJO jump;

	public String getText() {
		return text;
	}

	public double getProportion() {
		return proportion;
	}

	public String getUrl() {
		return url;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
