/*
 * Holds a search result as two separately set lists, topics and information entries, each null
 * until set. ZuiInInformationListPOJO extends ZuiInTopicListPOJO, so an information entry could
 * sit in either list; nothing here keeps them apart.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInSearchResultPOJO implements Serializable{

	/**
	 * 搜索结果主题列表
	 */
	private List<ZuiInTopicListPOJO> topicList;
	/**
	 * 搜索结果——资讯列表
	 */
	private List<ZuiInInformationListPOJO> informationList;


	public List<ZuiInTopicListPOJO> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<ZuiInTopicListPOJO> topicList) {
		this.topicList = topicList;
	}

	public List<ZuiInInformationListPOJO> getInformationList() {
		return informationList;
	}

	public void setInformationList(List<ZuiInInformationListPOJO> informationList) {
		this.informationList = informationList;
	}


}
