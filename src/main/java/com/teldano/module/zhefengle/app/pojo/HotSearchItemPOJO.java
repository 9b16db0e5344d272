/*
 * One hot search entry: text, an int hot status, an image with an int proportion, and a jump
 * target. Only text and hotStatus have setters. imgProportion is an int, so it cannot hold a
 * fractional ratio.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HotSearchItemPOJO implements Serializable {
	private String text;
	private int hotStatus;
	private int imgProportion;
	private String img;
	private BasePageJumpPOJO jump;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setHotStatus(int hotStatus) {
		this.hotStatus = hotStatus;
	}

	public int getHotStatus() {
		return hotStatus;
	}

	public int getImgProportion() {
		return imgProportion;
	}

	public String getImg() {
		return img;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
