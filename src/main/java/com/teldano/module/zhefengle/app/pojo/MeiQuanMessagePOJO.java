/*
 * Serializable summary of unread feed messages: the last poster's avatar and name, the unread
 * count, a message text and a new-friends count. Every member is a plain getter or setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MeiQuanMessagePOJO implements Serializable{
	/**
	 * 朋友圈的未读消息
	 */
	private String lastFormUserAvatar;//最后发布消息的头像
	private String lastFormUserName;//最后发布消息的用户名
	private int messageNum;//朋友圈未读消息的条数
	private String messageText;//朋友圈动态消息

	/**
	 * Kept apart from messageNum; no code here adds one to the other or keeps them in step, and
	 * both are 0 until set.
	 */
	private int newFriendsNum;//新的朋友圈数量

	public String getLastFormUserAvatar() {
		return lastFormUserAvatar;
	}
	public void setLastFormUserAvatar(String lastFormUserAvatar) {
		this.lastFormUserAvatar = lastFormUserAvatar;
	}
	public String getLastFormUserName() {
		return lastFormUserName;
	}
	public void setLastFormUserName(String lastFormUserName) {
		this.lastFormUserName = lastFormUserName;
	}
	public int getMessageNum() {
		return messageNum;
	}
	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}
	public String getMessageText() {
		return messageText;
	}
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public int getNewFriendsNum() {
		return newFriendsNum;
	}

	public void setNewFriendsNum(int newFriendsNum) {
		this.newFriendsNum = newFriendsNum;
	}
}
