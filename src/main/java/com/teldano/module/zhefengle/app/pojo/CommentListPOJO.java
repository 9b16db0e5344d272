/*
 * Carries one comment-list entry: ids for the entry, its author and its comment, the author's
 * name, avatar and labels, the replied-to name, two time strings, the text, and the mentioned
 * users. Only getters exist, so this class never changes these values.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CommentListPOJO implements Serializable {
	private long id;
	private long userId;
	private String userName;
	private long commentId;
	private String userAvatar;
	private String replayUserName;
	private String commentTime;
	private String createTime;
	/**
	 * The userLabelList and atUsers lists stay null, not empty, when unset, so code that iterates
	 * them must check for null first.
	 */
	private List<LabelPOJO> userLabelList;
	private String content;
	private List<AtUsersPOJO> atUsers;
	private long lastUpdateTimeStamp;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public long getCommentId() {
		return commentId;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getReplayUserName() {
		return replayUserName;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<LabelPOJO> getUserLabelList() {
		return userLabelList;
	}

	public String getContent() {
		return content;
	}

	public List<AtUsersPOJO> getAtUsers() {
		return atUsers;
	}

	public long getLastUpdateTimeStamp() {
		return lastUpdateTimeStamp;
	}
}
