/*
 * Holds one hot information entry: a list of image strings, a title, a publish time stored as a
 * long, and jump data. It is a plain holder whose getters return exactly what the setters stored,
 * with null lists until set.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInHotListPOJO implements Serializable{

	/**
	 * Unlike ZuiInHotListPOJOS, images here are a list, so one entry can carry several images or
	 * none.
	 */
	private List<String> informationImg;
	private String informationTitle;
	private long informationPublishTime;
	private BasePageJumpPOJO transitionInfo;


	public List<String> getInformationImg() {
		return informationImg;
	}

	public void setInformationImg(List<String> informationImg) {
		this.informationImg = informationImg;
	}

	public String getInformationTitle() {
		return informationTitle;
	}

	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}

	public long getInformationPublishTime() {
		return informationPublishTime;
	}

	public void setInformationPublishTime(long informationPublishTime) {
		this.informationPublishTime = informationPublishTime;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
		this.transitionInfo = transitionInfo;
	}


}
