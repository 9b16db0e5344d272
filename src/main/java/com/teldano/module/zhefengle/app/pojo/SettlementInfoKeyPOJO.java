/*
 * Holds a main title and a subtitle for the order page data, each with its own font size and font
 * color kept as strings. It is a Serializable bean with only getters and setters, so no parsing of
 * the size or color strings happens here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/** 下单页数据解析 */
public class SettlementInfoKeyPOJO implements Serializable {

	private String mainTitle;
	/**
	 * Font size and color stay raw strings and remain null until set.
	 */
	private String mainFontSize;
	private String mainFontColor;
	private String subTitle;
	private String subFontSize;
	private String subFontColor;

	public String getMainFontSize() {
		return mainFontSize;
	}

	public void setMainFontSize(String mainFontSize) {
		this.mainFontSize = mainFontSize;
	}

	public String getMainFontColor() {
		return mainFontColor;
	}

	public void setMainFontColor(String mainFontColor) {
		this.mainFontColor = mainFontColor;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public String getSubFontSize() {
		return subFontSize;
	}

	public void setSubFontSize(String subFontSize) {
		this.subFontSize = subFontSize;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubFontColor() {
		return subFontColor;
	}

	public void setSubFontColor(String subFontColor) {
		this.subFontColor = subFontColor;
	}

}
