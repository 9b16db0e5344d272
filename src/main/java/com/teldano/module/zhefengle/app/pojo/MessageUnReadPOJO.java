/*
 * Holds an int read status and an int unread total, both 0 by default; this class does not keep
 * readStatus in step with unReadNum.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MessageUnReadPOJO implements Serializable{
	/**
	 * 是否有未读聊天消息
	 */
	private int readStatus;
	/**
	 * 未读聊天信息的总条数
	 */
	private int unReadNum;
	public int getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}
	public int getUnReadNum() {
		return unReadNum;
	}
	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}

	
}
