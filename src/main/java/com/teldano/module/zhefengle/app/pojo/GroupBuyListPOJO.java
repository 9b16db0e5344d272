/*
 * Groups the data for a group-buy listing: carousel jump entries with their width-to-height ratio,
 * two lists of GroupBuyInfoListPOJO entries, the listing's own ratio, a system time, a text string
 * and a total count. It implements Serializable, and each accessor reads or writes one field
 * directly.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, the elements of every list must themselves be serializable;
 * unset lists are null, not empty.
 */
public class GroupBuyListPOJO implements Serializable {

	private List<BasePageJumpPOJO> carouselFigureList;//活动广告栏
	private double carouselFigureProportion;//活动广告栏宽高比
	private List<GroupBuyInfoListPOJO> groupBuyInfoList;//拼团活动商品的列表
	private List<GroupBuyInfoListPOJO> invitationGroupBuyInfo;//活动商品的列表
	private double groupBuyProportion;//拼团活动宽高比
	/**
	 * Held next to the entries' own start and end times, but nothing in this class compares them.
	 */
	private long systemTime;//系统时间
	private String groupBuyText;
	/**
	 * A long, so counts beyond the int range still fit.
	 */
	private long totalNum;

	public List<BasePageJumpPOJO> getCarouselFigureList() {
		return carouselFigureList;
	}

	public void setCarouselFigureList(List<BasePageJumpPOJO> carouselFigureList) {
		this.carouselFigureList = carouselFigureList;
	}

	public double getCarouselFigureProportion() {
		return carouselFigureProportion;
	}

	public void setCarouselFigureProportion(double carouselFigureProportion) {
		this.carouselFigureProportion = carouselFigureProportion;
	}

	public List<GroupBuyInfoListPOJO> getGroupBuyInfoList() {
		return groupBuyInfoList;
	}

	public void setGroupBuyInfoList(List<GroupBuyInfoListPOJO> groupBuyInfoList) {
		this.groupBuyInfoList = groupBuyInfoList;
	}

	public double getGroupBuyProportion() {
		return groupBuyProportion;
	}

	public void setGroupBuyProportion(double groupBuyProportion) {
		this.groupBuyProportion = groupBuyProportion;
	}

	public List<GroupBuyInfoListPOJO> getInvitationGroupBuyInfo() {
		return invitationGroupBuyInfo;
	}

	public void setInvitationGroupBuyInfo(List<GroupBuyInfoListPOJO> invitationGroupBuyInfo) {
		this.invitationGroupBuyInfo = invitationGroupBuyInfo;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public String getGroupBuyText() {
		return groupBuyText;
	}

	public void setGroupBuyText(String groupBuyText) {
		this.groupBuyText = groupBuyText;
	}

	public long getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(long totalNum) {
		this.totalNum = totalNum;
	}
}
