/*
 * Holds one entry of the hot information list that ZuiInHotPOJO carries: title, contents, two
 * images with a proportion, browse count, labels and jump data. The publish time is kept twice,
 * once as display text and once as a long. Nothing here ties the two together, so a caller that
 * changes one must set the other as well.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInHotListPOJOS implements Serializable{

	private String publishTime;//显示发布时间
	private long informationPublishTime;//资讯发布时间
	private double signImgProportion;
	/**
	 * Plain int, 0 until set; nothing in this class increments it.
	 */
	private int browseNum;
	private String contents;
	private String signImg;
	/**
	 * A single string here, where ZuiInHotListPOJO keeps a list of images under the same name.
	 */
	private String informationImg;
	private String informationTitle;
	private BasePageJumpPOJO transitionInfo;
	/**
	 * Null until set; the getter returns the stored list itself, not a copy.
	 */
	private List<LabelPOJO> labelPOJOList;


	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public long getInformationPublishTime() {
		return informationPublishTime;
	}

	public void setInformationPublishTime(long informationPublishTime) {
		this.informationPublishTime = informationPublishTime;
	}

	public double getSignImgProportion() {
		return signImgProportion;
	}

	public void setSignImgProportion(double signImgProportion) {
		this.signImgProportion = signImgProportion;
	}

	public String getInformationImg() {
		return informationImg;
	}

	public void setInformationImg(String informationImg) {
		this.informationImg = informationImg;
	}

	public String getInformationTitle() {
		return informationTitle;
	}

	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getSignImg() {
		return signImg;
	}

	public void setSignImg(String signImg) {
		this.signImg = signImg;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
		this.transitionInfo = transitionInfo;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
		this.labelPOJOList = labelPOJOList;
	}


}
