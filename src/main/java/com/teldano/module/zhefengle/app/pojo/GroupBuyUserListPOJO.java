package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GroupBuyUserListPOJO implements Serializable {
	private String avatar;

	// TODO method getuToken() static=False
	public String getAvatar() {
		return avatar;
	}
}
