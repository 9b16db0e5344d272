/*
 * Read-only detail of one topic: name, id, description, image, a participant count and a double
 * proportion, plus lists of shown products and users. Nothing initialises the lists, so each is
 * null unless populated.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JunTuanTopicDetailPOJO implements Serializable {
	private String topicName;
	private List<TopicShowProductPOJO> showProductList;
	private long topicId;
	private String topicDesc;
	private String topicImgUrl;
	private int participants;
	private double proportion;
	private List<ChatUserInfoPOJO> userList;

	public String getTopicName() {
		return topicName;
	}

	public List<TopicShowProductPOJO> getShowProductList() {
		return showProductList;
	}

	public long getTopicId() {
		return topicId;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public String getTopicImgUrl() {
		return topicImgUrl;
	}

	public int getParticipants() {
		return participants;
	}

	public double getProportion() {
		return proportion;
	}

	public List<ChatUserInfoPOJO> getUserList() {
		return userList;
	}
}
