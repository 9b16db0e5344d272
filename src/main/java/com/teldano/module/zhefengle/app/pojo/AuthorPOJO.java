/*
 * Mutable holder for an author block: record id, avatar, name, description, time string, display
 * image and title, a BasePageJumpPOJO, a module name and an int module position. Every field has a
 * setter, but only the jump, module name, position, display title, display image and description
 * can be read back; authorRecId, userAvatar, authorName and time are set-only here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AuthorPOJO implements Serializable {
	private long authorRecId;
	private String userAvatar;
	private String authorName;
	private String desc;
	private String time;
	private String displayImageUrl;
	private String displayTitle;
	private BasePageJumpPOJO skipInfomation;
	private String authorModuleName;
	private int modulePosition;

	public void setAuthorRecId(long authorRecId) {
		this.authorRecId = authorRecId;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDisplayImageUrl(String displayImageUrl) {
		this.displayImageUrl = displayImageUrl;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	/**
	 * Keeps the passed reference, so later changes to that BasePageJumpPOJO show through
	 * getSkipInfomation.
	 */
	public void setSkipInfomation(BasePageJumpPOJO skipInfomation) {
		this.skipInfomation = skipInfomation;
	}

	public void setAuthorModuleName(String authorModuleName) {
		this.authorModuleName = authorModuleName;
	}

	/**
	 * Stored as given with no range check; 0 until set.
	 */
	public void setModulePosition(int modulePosition) {
		this.modulePosition = modulePosition;
	}

	public BasePageJumpPOJO getSkipInfomation() {
		return skipInfomation;
	}

	public String getAuthorModuleName() {
		return authorModuleName;
	}

	public int getModulePosition() {
		return modulePosition;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public String getDisplayImageUrl() {
		return displayImageUrl;
	}

	public String getDesc() {
		return desc;
	}
}
