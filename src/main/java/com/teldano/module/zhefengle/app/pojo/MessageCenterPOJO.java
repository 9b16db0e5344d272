/*
 * One row of the message center: a type id and name, a message count, content, a display time, a
 * creation time, an image URL and a local int drawable value. Most fields have setters so a caller
 * can build or update a row locally. creatTime and imgUrl are getter-only and keep whatever value
 * was filled in.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MessageCenterPOJO implements Serializable {
	private int msgTypeId;
	private int msgCount;
	private String msgTypeName;
	private String msgContent;
	/**
	 * time and creatTime are separate strings; setTime changes only time.
	 */
	private String time;
	private String creatTime;
	private String imgUrl;
	/**
	 * Plain int that stays 0 until setLocalDrawRes is called.
	 */
	private int localDrawRes;

	public int getMsgTypeId() {
		return msgTypeId;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgTypeName(String msgTypeName) {
		this.msgTypeName = msgTypeName;
	}

	public String getTime() {
		return time;
	}

	public void setMsgTypeId(int msgTypeId) {
		this.msgTypeId = msgTypeId;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getLocalDrawRes() {
		return localDrawRes;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public void setLocalDrawRes(int localDrawRes) {
		this.localDrawRes = localDrawRes;
	}
}
