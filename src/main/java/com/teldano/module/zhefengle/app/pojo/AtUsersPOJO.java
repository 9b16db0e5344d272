/*
 * Read-only pair of a user name and a long user id.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AtUsersPOJO implements Serializable {
	private String userName;
	private long userId;

	public String getUserName() {
		return userName;
	}

	public long getUserId() {
		return userId;
	}
}
