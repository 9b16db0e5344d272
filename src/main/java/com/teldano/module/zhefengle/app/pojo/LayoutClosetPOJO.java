/*
 * Layout block that inherits from GLLocalTimerTaskPOJO and adds an image, a list of shares, start
 * and end times, a title, a total share count, an author, labels, a proportion, a ratio, a long
 * id, an int data type and a request URL. All of its own fields are getter-only.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LayoutClosetPOJO extends GLLocalTimerTaskPOJO implements Serializable {
	private String imgUrl;
	private List<SharePOJO> shares;
	/**
	 * The start and end times are strings; this class does no parsing or comparison of them.
	 */
	private String startTime;
	private String endTime;
	private String title;
	private int totalShareNum;
	private String authorName;
	private List<LabelPOJO> labelPOJOList;
	private double proportion;
	private long id;
	/**
	 * ratio and proportion are separate doubles; neither is derived from the other here.
	 */
	private double ratio;
	private int dataType;
	private String requestUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public List<SharePOJO> getShares() {
		return shares;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalShareNum() {
		return totalShareNum;
	}

	public String getAuthorName() {
		return authorName;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public double getProportion() {
		return proportion;
	}

	public long getId() {
		return id;
	}

	public double getRatio() {
		return ratio;
	}

	public int getDataType() {
		return dataType;
	}

	public String getRequestUrl() {
		return requestUrl;
	}
}
