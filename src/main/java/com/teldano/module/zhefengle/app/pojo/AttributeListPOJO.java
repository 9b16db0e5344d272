/*
 * Text label style: text, strike flag, background, font and frame colour strings and an int
 * opacity; only text and strike have setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AttributeListPOJO implements Serializable {
	private String text;
	private boolean strike;
	private String backGroundColor;
	private String fontColor;
	private String frameColor;
	private int opacity;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setStrike(boolean strike) {
		this.strike = strike;
	}

	public String getBackGroundColor() {
		return backGroundColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public boolean isStrike() {
		return strike;
	}

	public String getFrameColor() {
		return frameColor;
	}

	public int getOpacity() {
		return opacity;
	}

	/**
	 * Builds a new object field by field from source without reading this instance, so any
	 * instance can call it; strings are shared by reference, and a null source throws
	 * NullPointerException on the first field access.
	 */
	public AttributeListPOJO copy(AttributeListPOJO source) {
		AttributeListPOJO pojo = new AttributeListPOJO();
		pojo.text = source.text;
		pojo.strike = source.strike;
		pojo.backGroundColor = source.backGroundColor;
		pojo.fontColor = source.fontColor;
		pojo.frameColor = source.frameColor;
		pojo.opacity = source.opacity;
		return pojo;
	}
}
