/*
 * Read-only share result: a callback URL, title, image, the wechatApp strings, an int wechatLink,
 * share counters and a list of ShareRankPOJO rankings, plus strings t, k and v returned exactly as
 * stored. Nothing assigns any field, so all start null or 0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShareResultPOJO implements Serializable {
	private String callbackUrl;
	private String title;
	private String image;
	private String t;
	private int wechatLink;
	private String k;
	private String wechatAppImg;
	private String wechatAppUrl;
	private String wechatAppUserName;
	/**
	 * itemShareNum and shareVolume are separate int counters, and no relation between them is
	 * enforced.
	 */
	private int itemShareNum;
	private int shareVolume;
	private String v;
	private List<ShareRankPOJO> linkIncomeRankings;

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getT() {
		return t;
	}

	public int getWechatLink() {
		return wechatLink;
	}

	public String getK() {
		return k;
	}

	public String getWechatAppImg() {
		return wechatAppImg;
	}

	public String getWechatAppUrl() {
		return wechatAppUrl;
	}

	public String getWechatAppUserName() {
		return wechatAppUserName;
	}

	public int getItemShareNum() {
		return itemShareNum;
	}

	public int getShareVolume() {
		return shareVolume;
	}

	public String getV() {
		return v;
	}

	public List<ShareRankPOJO> getLinkIncomeRankings() {
		return linkIncomeRankings;
	}

	/**
	 * Ranking row with an avatar, a nick name and a double income. Like its outer class, it has
	 * only getters.
	 */
	public static class ShareRankPOJO implements Serializable {
		private String userAvatar;
		private String nickName;
		private double income;

		public String getUserAvatar() {
			return userAvatar;
		}

		public String getNickName() {
			return nickName;
		}

		public double getIncome() {
			return income;
		}
	}
}
