/*
 * Extends ZuiInTopicListPOJO with a topic summary, a follower count, a share switch, a choice of
 * which list to show, and its own list of topics. The getters return stored values unchanged.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

public class ZuiInTopicDetailPOJO extends ZuiInTopicListPOJO{

	/**
	 * 主题描述
	 */
	private String topicSummary;
	/**
	 * 关注人数
	 */
	private int followNum;
	/**
	 * 是否不显示分享按钮
	 */
	private boolean disableShare;
	/**
	 * 1：全部
	 * 2：推荐
	 */
	private int showTopicListPosition;

	private List<ZuiInTopicListPOJO> topicList;


	public String getTopicSummary() {
		return topicSummary;
	}

	public void setTopicSummary(String topicSummary) {
		this.topicSummary = topicSummary;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public boolean isDisableShare() {
		return disableShare;
	}

	public void setDisableShare(boolean disableShare) {
		this.disableShare = disableShare;
	}

	/**
	 * A plain int with no check: it starts at 0, which matches neither documented choice, and
	 * accepts any other number.
	 */
	public int getShowTopicListPosition() {
		return showTopicListPosition;
	}

	public void setShowTopicListPosition(int showTopicListPosition) {
		this.showTopicListPosition = showTopicListPosition;
	}


	public List<ZuiInTopicListPOJO> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<ZuiInTopicListPOJO> topicList) {
		this.topicList = topicList;
	}

}
