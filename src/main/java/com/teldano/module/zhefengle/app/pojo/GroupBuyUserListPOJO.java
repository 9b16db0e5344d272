/*
 * Pairs an avatar URL with a uToken string; the getter for the token is named getuToken.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GroupBuyUserListPOJO implements Serializable {
	private String avatar;
	private String uToken;

	public String getAvatar() {
		return avatar;
	}

	public String getuToken() {
		return uToken;
	}
}
