package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SeeCommentDetailPOJO implements Serializable {
	private String itemImg;
	private String itemTitle;
	private String sku;
	private int starNum;
	private String dateStr;
	private List<String> commentImages;
	private String content;
	private String replyComment;
	private List<String> reviewCommentDetailList;

	public String getItemImg() {
		return itemImg;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getSku() {
		return sku;
	}

	public int getStarNum() {
		return starNum;
	}

	public String getDateStr() {
		return dateStr;
	}

	public List<String> getCommentImages() {
		return commentImages;
	}

	public String getContent() {
		return content;
	}

	public String getReplyComment() {
		return replyComment;
	}

	public List<String> getReviewCommentDetailList() {
		return reviewCommentDetailList;
	}

	public static class CommentPOJO implements Serializable {
	}
}
