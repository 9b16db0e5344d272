/*
 * Serializable draft of a display-goods post: image paths with their heights and widths as
 * strings, author id, name and avatar, text content, token, topic id, tag names, creation time and
 * product ids. Instances can add themselves to a process-wide static list through save() and leave
 * it through delete(). Both methods lock on that list, so calls from different threads do not
 * interleave.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDisplayGoodModel implements Serializable {
	/**
	 * Plain flag with no logic attached here; it holds what setHeightAndWidthOK last stored, false
	 * by default.
	 */
	private boolean heightAndWidthOK;
	private String imgPaths;
	private String imgHeights;
	private String imgWidths;
	private long userId;
	private String content;
	private String token;
	private long topicId;
	private String tagNames;
	private String userName;
	private String userAvatar;
	private String createTime;
	private String productIds;

	public boolean isHeightAndWidthOK() {
		return heightAndWidthOK;
	}

	public String getImgPaths() {
		return imgPaths;
	}

	public void setImgHeights(String imgHeights) {
		this.imgHeights = imgHeights;
	}

	public void setImgWidths(String imgWidths) {
		this.imgWidths = imgWidths;
	}

	public void setImgPaths(String imgPaths) {
		this.imgPaths = imgPaths;
	}

	public long getUserId() {
		return userId;
	}

	public String getContent() {
		return content;
	}

	public String getToken() {
		return token;
	}

	public long getTopicId() {
		return topicId;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHeightAndWidthOK(boolean heightAndWidthOK) {
		this.heightAndWidthOK = heightAndWidthOK;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
	}

	public void setContent(String content) {
		this.content = content;
	}

	// 正在上传的秀单（进程内保存）
	private static final List<PostDisplayGoodModel> SAVED = new ArrayList<>();

	/**
	 * Adds this object at most once: the class does not override equals, so contains compares by
	 * identity and saving the same instance twice is a no-op, while two separate objects with
	 * equal fields are both kept.
	 */
	public void save() {
		// The lock makes the contains check and the add one step, so two threads saving the same
		// instance cannot both see it absent and add it twice.
		synchronized (SAVED) {
			if (!SAVED.contains(this)) {
				SAVED.add(this);
			}
		}
	}

	/**
	 * Removes this instance by identity; on an instance never saved the list stays unchanged.
	 * Saved instances stay referenced by the static list, and so reachable, until this is called.
	 */
	public void delete() {
		synchronized (SAVED) {
			SAVED.remove(this);
		}
	}
}
