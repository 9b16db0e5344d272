/*
 * Holds a value entry of the order page data: an optional main image, a main text and a sub text.
 * Each text has its own font color, strikethrough setting and font size. Every field is a String,
 * the strikethrough settings included, and the class only stores and returns them as a
 * Serializable bean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/** 下单页数据解析 */
public class SettlementInfoValuePOJO implements Serializable {

	/**
	 * mainImage is independent of mainText: both, either or neither may be set.
	 */
	private String mainImage;
	private String mainText;
	private String mainFontColor;
	/**
	 * Strikethrough is a string, not a boolean, so the supplied value is kept as it is and never
	 * interpreted here.
	 */
	private String mainStrikethrough;
	private String mainFontSize;
	private String subText;
	private String subFontColor;
	private String subStrikethrough;
	/**
	 * The sub group repeats the main group's text, color, strikethrough and size, without an image
	 * of its own.
	 */
	private String subFontSize;

	public String getSubFontSize() {
		return subFontSize;
	}

	public void setSubFontSize(String subFontSize) {
		this.subFontSize = subFontSize;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public String getSubFontColor() {
		return subFontColor;
	}

	public void setSubFontColor(String subFontColor) {
		this.subFontColor = subFontColor;
	}

	public String getMainStrikethrough() {
		return mainStrikethrough;
	}

	public void setMainStrikethrough(String mainStrikethrough) {
		this.mainStrikethrough = mainStrikethrough;
	}

	public String getMainFontSize() {
		return mainFontSize;
	}

	public void setMainFontSize(String mainFontSize) {
		this.mainFontSize = mainFontSize;
	}

	public String getSubStrikethrough() {
		return subStrikethrough;
	}

	public void setSubStrikethrough(String subStrikethrough) {
		this.subStrikethrough = subStrikethrough;
	}

	public String getMainFontColor() {
		return mainFontColor;
	}

	public void setMainFontColor(String mainFontColor) {
		this.mainFontColor = mainFontColor;
	}

	public String getMainText() {
		return mainText;
	}

	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

}
