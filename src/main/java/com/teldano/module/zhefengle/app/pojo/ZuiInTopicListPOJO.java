/*
 * Topic summary with an id, a followed flag, a long last-update timestamp, an image with its
 * double proportion, a name, an int informationNum and a list of ZuiInInformationListPOJO. Only
 * followed has a setter, and every other field keeps its initial value.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInTopicListPOJO implements Serializable {
	private long topicId;
	private boolean followed;
	private long lastUpdateTimeStamp;
	private String topicImg;
	private double topicImgProportion;
	private String topicName;
	/**
	 * Stored separately from informationList, so it need not match the list's size.
	 */
	private int informationNum;
	private List<ZuiInInformationListPOJO> informationList;

	public long getTopicId() {
		return topicId;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public long getLastUpdateTimeStamp() {
		return lastUpdateTimeStamp;
	}

	public String getTopicImg() {
		return topicImg;
	}

	public double getTopicImgProportion() {
		return topicImgProportion;
	}

	public String getTopicName() {
		return topicName;
	}

	public int getInformationNum() {
		return informationNum;
	}

	public List<ZuiInInformationListPOJO> getInformationList() {
		return informationList;
	}
}
