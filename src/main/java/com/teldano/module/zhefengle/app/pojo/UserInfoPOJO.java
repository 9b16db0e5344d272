/*
 * Read-only account snapshot: registration state, phone, the bindWX and bindQQ flags with their
 * nicknames, profile fields, ids, score, token, flags, a nested RegisterPopupInfoPOJO and a list
 * of PhoneCheckTypePOJO. Only avatar, name, summary and the LabelPOJO list have setters. Those
 * four profile fields are the only state that can change after creation, and everything else keeps
 * its initial value.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UserInfoPOJO implements Serializable {
	/**
	 * An int rather than a boolean, which getIsRegister returns exactly as stored.
	 */
	private int isRegister;
	private String userPhone;
	private boolean bindWX;
	private boolean bindQQ;
	private String wxNickname;
	private String qqNickname;
	private String userAvatar;
	private String userName;
	private String summary;
	private List<LabelPOJO> userLabelList;
	private long userId;
	private int userSex;
	private String userBirthday;
	private int userScore;
	private boolean newPeople;
	/**
	 * moyuUserId is a long kept apart from userId, and neither getter derives one from the other.
	 */
	private long moyuUserId;
	private RegisterPopupInfoPOJO registerPopupInfo;
	/**
	 * Each element is a String-to-Object map, and nothing in this class reads its keys or values.
	 */
	private List<Map<String, Object>> cookie;
	private String token;
	private String inivtationCode;
	private boolean phoneUser;
	private String msgAlter;
	private boolean disableCustomerService;
	/**
	 * PhoneCheckTypePOJO, declared below, has no fields, so the list's elements carry no data.
	 */
	private List<UserInfoPOJO.PhoneCheckTypePOJO> phoneCheckTypeList;

	public int getIsRegister() {
		return isRegister;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public boolean isBindWX() {
		return bindWX;
	}

	public boolean isBindQQ() {
		return bindQQ;
	}

	public String getWxNickname() {
		return wxNickname;
	}

	public String getQqNickname() {
		return qqNickname;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUserLabelList(List<LabelPOJO> userLabelList) {
		this.userLabelList = userLabelList;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}

	public String getSummary() {
		return summary;
	}

	public List<LabelPOJO> getUserLabelList() {
		return userLabelList;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserSex() {
		return userSex;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public int getUserScore() {
		return userScore;
	}

	public boolean isNewPeople() {
		return newPeople;
	}

	public long getMoyuUserId() {
		return moyuUserId;
	}

	public RegisterPopupInfoPOJO getRegisterPopupInfo() {
		return registerPopupInfo;
	}

	public List<Map<String, Object>> getCookie() {
		return cookie;
	}

	public String getToken() {
		return token;
	}

	public String getInivtationCode() {
		return inivtationCode;
	}

	public boolean isPhoneUser() {
		return phoneUser;
	}

	public String getMsgAlter() {
		return msgAlter;
	}

	public boolean isDisableCustomerService() {
		return disableCustomerService;
	}

	public List<UserInfoPOJO.PhoneCheckTypePOJO> getPhoneCheckTypeList() {
		return phoneCheckTypeList;
	}

	public static class PhoneCheckTypePOJO implements Serializable {
	}

	/**
	 * Read-only popup data with an image, an int clickType and a BasePageJumpPOJO jump, all null
	 * or 0 on a new instance.
	 */
	public static class RegisterPopupInfoPOJO implements Serializable {
		private String img;
		private int clickType;
		private BasePageJumpPOJO jump;

		public String getImg() {
			return img;
		}

		public int getClickType() {
			return clickType;
		}

		public BasePageJumpPOJO getJump() {
			return jump;
		}
	}
}
