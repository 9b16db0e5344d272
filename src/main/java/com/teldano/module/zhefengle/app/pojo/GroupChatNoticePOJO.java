/*
 * A group chat notice with a nullable Long id, icons, author name, content, a jump target and two
 * flags. read is the only field with a setter, so marking a notice as read updates this object in
 * place; allShow is only read.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GroupChatNoticePOJO implements Serializable {
	private boolean allShow;
	private Long id;
	private String noticeIcon;
	private String authorIcon;
	private String content;
	private String authorName;
	private BasePageJumpPOJO transitionInfo;
	private boolean read;

	public boolean isAllShow() {
		return allShow;
	}

	public Long getId() {
		return id;
	}

	public String getNoticeIcon() {
		return noticeIcon;
	}

	public String getAuthorIcon() {
		return authorIcon;
	}

	public String getContent() {
		return content;
	}

	public String getAuthorName() {
		return authorName;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
