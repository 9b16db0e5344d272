/*
 * Entry built only through its constructor from a title, an icon and a BasePageJumpPOJO jump. It
 * has no setters, so these values never change afterwards.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UserCenterPOJO implements Serializable {
	private String icon;
	private String title;
	private BasePageJumpPOJO jump;

	/**
	 * The arguments come in the order title then icon, the reverse of the field declarations, so
	 * swapping them compiles silently.
	 */
	public UserCenterPOJO(String title, String icon, BasePageJumpPOJO jump) {
		this.title = title;
		this.icon = icon;
		this.jump = jump;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
