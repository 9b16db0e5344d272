package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentListPOJO implements Serializable {
	private int page;
	private String totalPage;
	private List<String> commentStatistics;
	private List<GoodsCommentPOJO> chosenComments;
	private List<GoodsCommentPOJO> newestComments;

	public int getPage() {
		return page;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public List<String> getCommentStatistics() {
		return commentStatistics;
	}

	public List<GoodsCommentPOJO> getChosenComments() {
		return chosenComments;
	}

	public List<GoodsCommentPOJO> getNewestComments() {
		return newestComments;
	}
}
