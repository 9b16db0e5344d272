/*
 * Read-only activity entry extending GLLocalTimerTaskPOJO: request URL, activity id, image, start
 * and end times as strings, labels, an author record id, two doubles named proportion and ratio,
 * shares and two titles.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AuthorRecActivityListPOJO extends GLLocalTimerTaskPOJO implements Serializable {
	private String requestUrl;
	/**
	 * proportion and ratio are separate doubles with no link between them here; both read 0.0 when
	 * absent.
	 */
	private double proportion;
	private long actId;
	private String imgUrl;
	private String startTime;
	private String endTime;
	private List<LabelPOJO> labelPOJOList;
	/**
	 * A string here, while AuthorPOJO keeps authorRecId as a long, so values moved between the two
	 * need converting.
	 */
	private String authorRecId;
	private double ratio;
	private List<SharePOJO> shares;
	private String mainTitle;
	private String subTitle;

	public String getRequestUrl() {
		return requestUrl;
	}

	public double getProportion() {
		return proportion;
	}

	public long getActId() {
		return actId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public String getAuthorRecId() {
		return authorRecId;
	}

	public double getRatio() {
		return ratio;
	}

	public List<SharePOJO> getShares() {
		return shares;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
