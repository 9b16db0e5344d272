package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AttributeListPOJO implements Serializable {
	private String text;
	private boolean strike;
	private String backGroundColor;
	private String fontColor;
	private String frameColor;
	private int opacity;

	// TODO method copy(AttributeListPOJO) static=False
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
}
