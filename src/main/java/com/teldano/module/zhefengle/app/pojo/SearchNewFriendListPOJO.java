/*
 * One user row in a friend search, holding a follow flag, a long userId, an avatar, a name and a
 * summary. Only the follow flag can change, through setIsFollowed, and isIsFollowed reads it back.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SearchNewFriendListPOJO implements Serializable {
	private boolean isFollowed;
	private long userId;
	private String userAvatar;
	private String userName;
	private String userSummary;

	public boolean isIsFollowed() {
		return isFollowed;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserSummary() {
		return userSummary;
	}

	public void setIsFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}
}
