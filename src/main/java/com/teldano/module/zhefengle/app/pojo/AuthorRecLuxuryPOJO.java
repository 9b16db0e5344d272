/*
 * Carries a cover poster with its width-to-height ratio, two lists of luxury category names and
 * ids, and two colors, all as plain fields with unchecked getters and setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

/***
 * <b>功能:</b><br>
 * 推荐专家中的R顶级分类中的封面对象
 */
public class AuthorRecLuxuryPOJO {
	
	private String poster;//封面地址
	private double posterRatio;//封面宽高比
	/**
	 * Names and ids are kept in separate lists, and nothing here pairs them by index or compares
	 * their lengths.
	 */
	private List<String> luxuryNames;//大牌奢侈品分类名称组
	private List<Integer> luxuryTypes;//大牌奢侈品分类ID组
	/**
	 * Both colors are raw ints, and this class does no color parsing or conversion.
	 */
	private int bgColor;//背景色
	private int pressedColor;//按下背景色
	
	
	public double getPosterRatio() {
		return posterRatio;
	}


	public void setPosterRatio(double posterRatio) {
		this.posterRatio = posterRatio;
	}


	public String getPoster() {
		return poster;
	}


	public void setPoster(String poster) {
		this.poster = poster;
	}


	public List<String> getLuxuryNames() {
		return luxuryNames;
	}


	public void setLuxuryNames(List<String> luxuryNames) {
		this.luxuryNames = luxuryNames;
	}


	public List<Integer> getLuxuryTypes() {
		return luxuryTypes;
	}


	public void setLuxuryTypes(List<Integer> luxuryTypes) {
		this.luxuryTypes = luxuryTypes;
	}


	public int getBgColor() {
		return bgColor;
	}


	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}


	public int getPressedColor() {
		return pressedColor;
	}


	public void setPressedColor(int pressedColor) {
		this.pressedColor = pressedColor;
	}
	
	
	
	
	

}
