/*
 * Read-only message record: sender avatar and name, content, creation time as a String, an image
 * URL, an int recordType, and long recordUserId and recordId. With no setters, a new instance
 * returns null and 0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UserMessagePOJO implements Serializable {
	private String fromUserAvatar;
	private String fromUserName;
	private String content;
	private String createTime;
	private String imgUrl;
	private int recordType;
	private long recordUserId;
	private long recordId;

	public String getFromUserAvatar() {
		return fromUserAvatar;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getRecordType() {
		return recordType;
	}

	public long getRecordUserId() {
		return recordUserId;
	}

	public long getRecordId() {
		return recordId;
	}
}
