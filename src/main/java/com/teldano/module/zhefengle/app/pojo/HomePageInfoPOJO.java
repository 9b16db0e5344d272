/*
 * Profile header data for a user page: id, name, avatar, summary, labels, follow and fan counts,
 * and blacked and followed flags. Setters exist only for followed, blacked and summary, so those
 * three are the only values this class lets callers change. The counts do not change when followed
 * flips.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class HomePageInfoPOJO implements Serializable {
	private String userName;
	private boolean blacked;
	private boolean followed;
	private long userId;
	private String userSummary;
	private String userAvatar;
	private List<LabelPOJO> userLabelList;
	private int followNum;
	private int fansNum;

	public String getUserName() {
		return userName;
	}

	public boolean isBlacked() {
		return blacked;
	}

	public boolean isFollowed() {
		return followed;
	}

	public long getUserId() {
		return userId;
	}

	public void setIsFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setUserSummary(String userSummary) {
		this.userSummary = userSummary;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserSummary() {
		return userSummary;
	}

	public List<LabelPOJO> getUserLabelList() {
		return userLabelList;
	}

	public int getFollowNum() {
		return followNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setIsBlacked(boolean blacked) {
		this.blacked = blacked;
	}
}
