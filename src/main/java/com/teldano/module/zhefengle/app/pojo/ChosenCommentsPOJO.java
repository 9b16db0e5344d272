/*
 * Read-only comment entry: VIP flag, user image and name, a list of comment images, score, content
 * and a long comment id.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ChosenCommentsPOJO implements Serializable {
	private boolean vipUser;
	private String userImage;
	private List<CommentImagesPOJO> commentImages;
	/**
	 * Kept as a string, so numeric comparisons need parsing first.
	 */
	private String score;
	private String userName;
	private String commentContent;
	private long commentId;

	public boolean isVipUser() {
		return vipUser;
	}

	public String getUserImage() {
		return userImage;
	}

	public List<CommentImagesPOJO> getCommentImages() {
		return commentImages;
	}

	public String getScore() {
		return score;
	}

	public String getUserName() {
		return userName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public long getCommentId() {
		return commentId;
	}
}
