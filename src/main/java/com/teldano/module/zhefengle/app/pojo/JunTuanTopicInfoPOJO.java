package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JunTuanTopicInfoPOJO implements Serializable {
	private String topicDesc;
	private String topicImgUrl;
	private String topicName;
	private String topicId;
	private double proportion;
	private List<String> participants;

	public String getTopicDesc() {
		return topicDesc;
	}

	public String getTopicImgUrl() {
		return topicImgUrl;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicId() {
		return topicId;
	}

	public double getProportion() {
		return proportion;
	}

	public List<String> getParticipants() {
		return participants;
	}
}
