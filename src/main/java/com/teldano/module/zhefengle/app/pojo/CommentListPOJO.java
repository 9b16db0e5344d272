package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CommentListPOJO implements Serializable {
	private long id;
	private String userId;
	private String userName;
	private String commentId;
	private String userAvatar;
	private String replayUserName;
	private String commentTime;
	private String createTime;
	private List<String> userLabelList;
	private String content;
	private List<String> atUsers;

	public long getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getCommentId() {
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

	public List<String> getUserLabelList() {
		return userLabelList;
	}

	public String getContent() {
		return content;
	}

	public List<String> getAtUsers() {
		return atUsers;
	}
}
