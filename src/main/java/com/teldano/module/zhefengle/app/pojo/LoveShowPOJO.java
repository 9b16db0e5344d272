/*
 * Serializable page of results carrying a total count, a total page count, the current page and
 * limit, and three lists of ShowProductPOJO items, JunTuanTopicPOJO topics and JunTuanTagPOJO
 * tags. It also holds topic and tag proportion values and a title image with its own proportion.
 * All members are plain getters and setters, so callers must keep the counts and lists consistent
 * themselves.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LoveShowPOJO implements Serializable {

	private int total;
	/**
	 * Not derived from total and limit: after setTotal(45) and setLimit(20), getTotalPage still
	 * returns whatever was last set, 0 by default.
	 */
	private int totalPage;
	private List<ShowProductPOJO> rsList;
	private List<JunTuanTopicPOJO> topicList;
	private List<JunTuanTagPOJO> tagList;
	
	private double topicProportion; //话题比例
	private double tagProportion;   //标签比例
	private int page;
	private int limit;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List<ShowProductPOJO> getRsList() {
		return rsList;
	}
	public void setRsList(List<ShowProductPOJO> rsList) {
		this.rsList = rsList;
	}
	public List<JunTuanTopicPOJO> getTopicList() {
		return topicList;
	}
	public void setTopicList(List<JunTuanTopicPOJO> topicList) {
		this.topicList = topicList;
	}
	public List<JunTuanTagPOJO> getTagList() {
		return tagList;
	}
	public void setTagList(List<JunTuanTagPOJO> tagList) {
		this.tagList = tagList;
	}
	public double getTopicProportion() {
		return topicProportion;
	}
	public void setTopicProportion(double topicProportion) {
		this.topicProportion = topicProportion;
	}
	public double getTagProportion() {
		return tagProportion;
	}
	public void setTagProportion(double tagProportion) {
		this.tagProportion = tagProportion;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Declared after the accessors but serialized like the other fields; titleImgProportion is 0.0
	 * until setTitleImgProportion is called.
	 */
	private String titleImg;
	private double titleImgProportion;

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public double getTitleImgProportion() {
		return titleImgProportion;
	}

	public void setTitleImgProportion(double titleImgProportion) {
		this.titleImgProportion = titleImgProportion;
	}
}
