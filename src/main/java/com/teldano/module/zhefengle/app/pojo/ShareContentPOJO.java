/*
 * Read-only share payload: button visibility, message, content, image, share URL and self title,
 * the wechatAppUrl, wechatAppUserName and wechatAppImg strings, an int wechatLink and a
 * loginNeeded flag. With no setters, a new instance returns null, 0 or false.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShareContentPOJO implements Serializable {
	/**
	 * Typed as a String rather than a boolean, and getShowShareButton returns it unchanged.
	 */
	private String showShareButton;
	private String message;
	private String content;
	private String img;
	private String shareUrl;
	private String selfTitle;
	private String wechatAppUrl;
	private String wechatAppUserName;
	private int wechatLink;
	private String wechatAppImg;
	private boolean loginNeeded;

	public String getShowShareButton() {
		return showShareButton;
	}

	public String getMessage() {
		return message;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getSelfTitle() {
		return selfTitle;
	}

	public String getWechatAppUrl() {
		return wechatAppUrl;
	}

	public String getWechatAppUserName() {
		return wechatAppUserName;
	}

	public int getWechatLink() {
		return wechatLink;
	}

	public String getWechatAppImg() {
		return wechatAppImg;
	}

	public boolean isLoginNeeded() {
		return loginNeeded;
	}
}
