package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JunTuanTopicDetailPOJO implements Serializable {
	private String topicName;
	private List<String> showProductList;
	private String topicId;
	private String topicDesc;
	private String topicImgUrl;
	private List<String> participants;
	private String proportion;
	private List<String> userList;

	public String getTopicName() {
		return topicName;
	}

	public List<String> getShowProductList() {
		return showProductList;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public String getTopicImgUrl() {
		return topicImgUrl;
	}

	public List<String> getParticipants() {
		return participants;
	}

	public String getProportion() {
		return proportion;
	}

	public List<String> getUserList() {
		return userList;
	}
}
