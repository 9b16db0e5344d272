/*
 * Holds one comment's detail view as three parts: the comment text, time and score; the commented
 * item's thumbnail, sku and share name; and a bottom poster with content, link and a float
 * proportion. Every field is private and has only a getter, so nothing in these classes writes
 * them. An absent part stays null, and proportion stays 0.0f.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CommentDetailPOJO implements Serializable {
	private CommentInfoBean commentInfo;
	private CommentDetailPOJO.CommentItemBean commentItem;
	private CommentDetailPOJO.BotPosterBean botPoster;

	public CommentInfoBean getCommentInfo() {
		return commentInfo;
	}

	public CommentDetailPOJO.CommentItemBean getCommentItem() {
		return commentItem;
	}

	public CommentDetailPOJO.BotPosterBean getBotPoster() {
		return botPoster;
	}

	/**
	 * The nested beans also implement Serializable, so serializing the outer object writes these
	 * parts as well.
	 */
	public static class CommentItemBean implements Serializable {
		private String mainThumbImgUrl;
		private String sku;
		private String shareName;

		public String getMainThumbImgUrl() {
			return mainThumbImgUrl;
		}

		public String getSku() {
			return sku;
		}

		public String getShareName() {
			return shareName;
		}
	}

	public static class CommentInfoBean implements Serializable {
		private String createTime;
		private String score;
		private String commentContent;

		public String getCreateTime() {
			return createTime;
		}

		public String getScore() {
			return score;
		}

		public String getCommentContent() {
			return commentContent;
		}
	}

	public static class BotPosterBean implements Serializable {
		private String content;
		private String url;
		private float proportion;

		public String getContent() {
			return content;
		}

		public String getUrl() {
			return url;
		}

		public float getProportion() {
			return proportion;
		}
	}
}
