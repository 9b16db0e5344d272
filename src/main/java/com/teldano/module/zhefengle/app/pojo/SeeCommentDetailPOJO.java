/*
 * Read-only comment detail for one item: its image, title, sku, star count, date string, comment
 * images, content, reply and a list of nested CommentPOJO entries. The outer fields have no
 * setters, while CommentPOJO has setters for its images, content and reply, so those entries can
 * be edited after creation.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SeeCommentDetailPOJO implements Serializable {
	private String itemImg;
	private String itemTitle;
	private String sku;
	/**
	 * Stored as a plain int with no bound enforced here.
	 */
	private int starNum;
	private String dateStr;
	private List<CommentImagesPOJO> commentImages;
	private String content;
	private String replyComment;
	/**
	 * Each entry is a nested CommentPOJO; its timeDelay has a getter but no setter, so a new entry
	 * returns 0.
	 */
	private List<CommentPOJO> reviewCommentDetailList;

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

	public List<CommentImagesPOJO> getCommentImages() {
		return commentImages;
	}

	public String getContent() {
		return content;
	}

	public String getReplyComment() {
		return replyComment;
	}

	public List<CommentPOJO> getReviewCommentDetailList() {
		return reviewCommentDetailList;
	}

	public static class CommentPOJO implements Serializable {
		private List<CommentImagesPOJO> commentImages;
		private String content;
		private String replyComment;
		private int timeDelay;

		public void setCommentImages(List<CommentImagesPOJO> commentImages) {
			this.commentImages = commentImages;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setReplyComment(String replyComment) {
			this.replyComment = replyComment;
		}

		public String getContent() {
			return content;
		}

		public int getTimeDelay() {
			return timeDelay;
		}

		public List<CommentImagesPOJO> getCommentImages() {
			return commentImages;
		}

		public String getReplyComment() {
			return replyComment;
		}
	}
}
