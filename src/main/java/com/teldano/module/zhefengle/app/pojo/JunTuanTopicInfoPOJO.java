/*
 * Summary of one topic for listing. It carries the same scalar fields as the topic detail, without
 * the product and user lists.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JunTuanTopicInfoPOJO implements Serializable {
	private String topicDesc;
	private String topicImgUrl;
	private String topicName;
	private long topicId;
	/**
	 * proportion has no setter, so an object built through the setters keeps it at 0.0.
	 */
	private double proportion;
	private int participants;

	public String getTopicDesc() {
		return topicDesc;
	}

	public String getTopicImgUrl() {
		return topicImgUrl;
	}

	public String getTopicName() {
		return topicName;
	}

	public long getTopicId() {
		return topicId;
	}

	public double getProportion() {
		return proportion;
	}

	public int getParticipants() {
		return participants;
	}

	/**
	 * Setters cover the id, name, description, image and participants but not proportion, so a
	 * caller can assemble a summary locally from known values.
	 */
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public void setTopicImgUrl(String topicImgUrl) {
		this.topicImgUrl = topicImgUrl;
	}

	public void setParticipants(int participants) {
		this.participants = participants;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
}
