/*
 * Mutable holder for an image URL, an int duration and a BasePageJumpPOJO transitionInfo, each
 * with a plain setter and getter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ScreenPOJO implements Serializable {
	private String imgUrl;
	private int duration;
	private BasePageJumpPOJO transitionInfo;

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * The value is stored as given, with no range check, so zero or negative durations pass
	 * through unchanged.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
		this.transitionInfo = transitionInfo;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getDuration() {
		return duration;
	}
}
