/*
 * Read-only triple of a long user id, an avatar string and a user name, with no setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ChatUserInfoPOJO implements Serializable {
	private long userId;
	private String userAvatar;
	private String userName;

	public long getUserId() {
		return userId;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}
}
