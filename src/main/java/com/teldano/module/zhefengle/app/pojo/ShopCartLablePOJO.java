/*
 * Read-only label style with an image URL, text, a background colour string with a float alpha, a
 * font colour, click text and a click flag. With no setters, the alpha starts at 0.0 and the flag
 * at false.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShopCartLablePOJO implements Serializable {
	private String imgUrl;
	private String text;
	private String backgroundColor;
	private float backgroundAlpha;
	private String fontColor;
	private String clickText;
	private boolean click;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getText() {
		return text;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public float getBackgroundAlpha() {
		return backgroundAlpha;
	}

	public String getFontColor() {
		return fontColor;
	}

	public String getClickText() {
		return clickText;
	}

	public boolean isClick() {
		return click;
	}
}
