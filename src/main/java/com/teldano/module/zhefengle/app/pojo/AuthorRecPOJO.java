/*
 * Activity record extending BasePageJumpPOJO: id, shares, a URL for more shares, main title, two
 * images, description, author avatar and name, join count, group-buy users, labels, type, start,
 * end and current time as strings, ratio, show-size condition, description blocks, favorite flag,
 * share count, related author recommendations and a brief. favorite is the only field with a
 * setter; everything else is read-only.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AuthorRecPOJO extends BasePageJumpPOJO implements Serializable {
	private long id;
	/**
	 * Holds USAListPOJO entries, the same element type AuthroRecommendPOJO lists.
	 */
	private List<USAListPOJO> shares;
	private String reqShareListUrl;
	private String mainTitle;
	/**
	 * Kept alongside image; nothing in this class chooses between the two.
	 */
	private String imageNew;
	private String image;
	private String desc;
	private String userAvatar;
	private String authorName;
	/**
	 * A plain count, not derived from groupBuyUserList, so the two are independent of each other.
	 */
	private int joinPeople;
	private List<GroupBuyUserPojo> groupBuyUserList;
	private List<LabelPOJO> labelPOJOList;
	private int type;
	/**
	 * Start, end and current time are plain strings with no parsing here, so any comparison
	 * between them has to parse them first.
	 */
	private String activityStartTime;
	private String activityEndTime;
	private String nowTime;
	private double ratio;
	/**
	 * An int with no logic attached here; 0 when unset.
	 */
	private int listShowSizeCondition;
	private List<DescPOJO> descApp;
	private boolean favorite;
	private int actShareNum;
	private List<RelatedAuthorRecommendPOJO> relatedAuthorRecommend;
	private String actBrief;

	public long getId() {
		return id;
	}

	public List<USAListPOJO> getShares() {
		return shares;
	}

	public String getReqShareListUrl() {
		return reqShareListUrl;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public String getImageNew() {
		return imageNew;
	}

	public String getImage() {
		return image;
	}

	public String getDesc() {
		return desc;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getAuthorName() {
		return authorName;
	}

	public int getJoinPeople() {
		return joinPeople;
	}

	public List<GroupBuyUserPojo> getGroupBuyUserList() {
		return groupBuyUserList;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public int getType() {
		return type;
	}

	public String getActivityStartTime() {
		return activityStartTime;
	}

	public String getActivityEndTime() {
		return activityEndTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public double getRatio() {
		return ratio;
	}

	public int getListShowSizeCondition() {
		return listShowSizeCondition;
	}

	public List<DescPOJO> getDescApp() {
		return descApp;
	}

	public boolean isFavorite() {
		return favorite;
	}

	/**
	 * Changes only this in-memory flag; nothing else in the class reacts to it.
	 */
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public int getActShareNum() {
		return actShareNum;
	}

	public List<RelatedAuthorRecommendPOJO> getRelatedAuthorRecommend() {
		return relatedAuthorRecommend;
	}

	public String getActBrief() {
		return actBrief;
	}
}
