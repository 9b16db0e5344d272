/*
 * Describes one banner: an image string, the jump data for a tap, an ad flag, and two lists of
 * tracking URLs, one for clicks and one for impressions. Two more flags record whether impression
 * and click tracking have already been done. They start false and only their setters change them,
 * so code that fires tracking must set them itself to keep it from repeating.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInHotBannerPOJO implements Serializable{

	private String informationImg;
	private BasePageJumpPOJO transitionInfo;
	/**
	 * The accessors are isAds and setAds, so the JavaBeans property name is ads, not isAds;
	 * isExposure and isClicked follow the same pattern.
	 */
	private boolean isAds;
	/**
	 * 广告 监测url
	 */
	private List<String> click_tracking_urls;
	/**
	 * 广告 监测url
	 */
	private List<String> imp_tracking_urls;
	/**
	 * 是否已曝光，已曝光后不在曝光
	 */
	private boolean isExposure;
	/**
	 * 是否已点击，已点击后不在点击监测
	 */
	private boolean isClicked;

	public String getInformationImg() {
		return informationImg;
	}

	public void setInformationImg(String informationImg) {
		this.informationImg = informationImg;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
		this.transitionInfo = transitionInfo;
	}

	public boolean isAds() {
		return isAds;
	}

	public void setAds(boolean isAds) {
		this.isAds = isAds;
	}

	public List<String> getClick_tracking_urls() {
		return click_tracking_urls;
	}

	public void setClick_tracking_urls(List<String> click_tracking_urls) {
		this.click_tracking_urls = click_tracking_urls;
	}

	public List<String> getImp_tracking_urls() {
		return imp_tracking_urls;
	}

	public void setImp_tracking_urls(List<String> imp_tracking_urls) {
		this.imp_tracking_urls = imp_tracking_urls;
	}

	public boolean isExposure() {
		return isExposure;
	}

	public void setExposure(boolean isExposure) {
		this.isExposure = isExposure;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
}
