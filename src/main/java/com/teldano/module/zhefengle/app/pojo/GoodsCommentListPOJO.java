/*
 * One page of goods comments: the page number and total page count, comment statistics, and two
 * separate lists for chosen and newest comments. page and totalPage are plain ints, and nothing
 * here checks that page stays within totalPage.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentListPOJO implements Serializable {
	private int page;
	private int totalPage;
	private GoodsCommentStatisticPOJO commentStatistics;
	private List<GoodsCommentPOJO> chosenComments;
	private List<GoodsCommentPOJO> newestComments;

	public int getPage() {
		return page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public GoodsCommentStatisticPOJO getCommentStatistics() {
		return commentStatistics;
	}

	public List<GoodsCommentPOJO> getChosenComments() {
		return chosenComments;
	}

	public List<GoodsCommentPOJO> getNewestComments() {
		return newestComments;
	}
}
