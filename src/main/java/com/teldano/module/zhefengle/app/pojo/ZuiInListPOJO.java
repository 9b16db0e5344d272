/*
 * Holds two lists of ZuiInTopicListPOJO, one recommended and one general, each null until set.
 * Because ZuiInInformationListPOJO and ZuiInTopicDetailPOJO extend that type, either list can also
 * hold those subclasses.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInListPOJO implements Serializable{


	private List<ZuiInTopicListPOJO> recommendTopicList;
	private List<ZuiInTopicListPOJO> topicList;

	public List<ZuiInTopicListPOJO> getRecommendTopicList() {
		return recommendTopicList;
	}

	public void setRecommendTopicList(List<ZuiInTopicListPOJO> recommendTopicList) {
		this.recommendTopicList = recommendTopicList;
	}

	public List<ZuiInTopicListPOJO> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<ZuiInTopicListPOJO> topicList) {
		this.topicList = topicList;
	}


}
