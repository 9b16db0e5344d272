package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import java.io.Serializable;
import java.util.List;

public class AuthorRecPOJO implements Serializable {
	private long id;
	private List<USAListPOJO> shares;
	private GLViewPageDataModel viewPageDataModel;
	private String reqShareListUrl;
	private String mainTitle;
	private int proportion;
	private String imageNew;
	private String image;
	private String desc;
	private String userAvatar;
	private String authorName;
	private int joinPeople;
	private List<String> groupBuyUserList;
	private String groupBuyId;
	private List<LabelPOJO> labelPOJOList;
	private int type;
	private String activityStartTime;
	private String activityEndTime;
	private String nowTime;
	private String ratio;
	private int listShowSizeCondition;
	private String descApp;
	private boolean favorite;
	private int actShareNum;
	private String relatedAuthorRecommend;

	public long getId() {
		return id;
	}

	public List<USAListPOJO> getShares() {
		return shares;
	}

	public void setViewPageDataModel(GLViewPageDataModel viewPageDataModel) {
		this.viewPageDataModel = viewPageDataModel;
	}

	public String getReqShareListUrl() {
		return reqShareListUrl;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public int getProportion() {
		return proportion;
	}

	public void setProportion(int proportion) {
		this.proportion = proportion;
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

	public List<String> getGroupBuyUserList() {
		return groupBuyUserList;
	}

	public String getGroupBuyId() {
		return groupBuyId;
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

	public String getRatio() {
		return ratio;
	}

	public int getListShowSizeCondition() {
		return listShowSizeCondition;
	}

	public String getDescApp() {
		return descApp;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public int getActShareNum() {
		return actShareNum;
	}

	public String getRelatedAuthorRecommend() {
		return relatedAuthorRecommend;
	}
}
