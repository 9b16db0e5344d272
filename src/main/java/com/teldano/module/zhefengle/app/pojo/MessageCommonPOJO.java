/*
 * Read-only general message: title, content, time, an image with an int type and an int
 * proportion, a page-jump target and a showAct flag.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MessageCommonPOJO implements Serializable {
	private BasePageJumpPOJO jumpUrl;
	private int imgType;
	private String content;
	private String title;
	private String time;
	/**
	 * imgProportion is an int, unlike the double proportions elsewhere, so a fractional ratio
	 * cannot be stored here.
	 */
	private int imgProportion;
	private String img;
	private boolean showAct;

	public BasePageJumpPOJO getJumpUrl() {
		return jumpUrl;
	}

	public int getImgType() {
		return imgType;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public int getImgProportion() {
		return imgProportion;
	}

	public String getImg() {
		return img;
	}

	public boolean isShowAct() {
		return showAct;
	}
}
