package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CommentDetailPOJO implements Serializable {
	private boolean commentInfo;
	private CommentDetailPOJO.CommentItemBean commentItem;
	private CommentDetailPOJO.BotPosterBean botPoster;

	public boolean getCommentInfo() {
		return commentInfo;
	}

	public CommentDetailPOJO.CommentItemBean getCommentItem() {
		return commentItem;
	}

	public CommentDetailPOJO.BotPosterBean getBotPoster() {
		return botPoster;
	}

	public static class CommentItemBean implements Serializable {
	}

	public static class CommentInfoBean implements Serializable {
	}

	public static class BotPosterBean implements Serializable {
	}
}
