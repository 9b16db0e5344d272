/*
 * An author recommendation block: author name and avatar, a description, a long authorRecId, a
 * time string, a display image and title, a jump target held in skipInfomation, and a list of
 * USAListPOJO shares. IndexPosterPOJO keeps authorRecId as a String, so comparing the two ids
 * needs a conversion.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class IndexAuthorRecComplexPOJO implements Serializable {
	private List<USAListPOJO> shares;
	private String userAvatar;
	private String authorName;
	private String desc;
	private long authorRecId;
	private String time;
	private String displayImageUrl;
	private String displayTitle;
	private BasePageJumpPOJO skipInfomation;

	public List<USAListPOJO> getShares() {
		return shares;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getDesc() {
		return desc;
	}

	public long getAuthorRecId() {
		return authorRecId;
	}

	public String getTime() {
		return time;
	}

	public String getDisplayImageUrl() {
		return displayImageUrl;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public BasePageJumpPOJO getSkipInfomation() {
		return skipInfomation;
	}
}
