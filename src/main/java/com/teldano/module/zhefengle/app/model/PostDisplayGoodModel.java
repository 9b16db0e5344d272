package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

public class PostDisplayGoodModel implements Serializable {
	private boolean heightAndWidthOK;
	private List<String> imgPaths;
	private String imgHeights;
	private String imgWidths;
	private long userId;
	private String content;
	private String token;
	private String topicId;
	private List<String> tagNames;
	private String userName;
	private String userAvatar;
	private String createTime;
	private String productIds;

	public boolean isHeightAndWidthOK() {
		return heightAndWidthOK;
	}

	// TODO method save() static=False
	public List<String> getImgPaths() {
		return imgPaths;
	}

	public void setImgHeights(String imgHeights) {
		this.imgHeights = imgHeights;
	}

	public void setImgWidths(String imgWidths) {
		this.imgWidths = imgWidths;
	}

	// TODO method delete() static=False
	public void setImgPaths(List<String> imgPaths) {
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

	public String getTopicId() {
		return topicId;
	}

	public List<String> getTagNames() {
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

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTagNames(List<String> tagNames) {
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
}
