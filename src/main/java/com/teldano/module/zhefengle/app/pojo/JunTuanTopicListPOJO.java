package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JunTuanTopicListPOJO implements Serializable {
	private List<String> topicList;

	public List<String> getTopicList() {
		return topicList;
	}
}
