package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import java.io.Serializable;
import java.util.List;

public class AuthorRecActivityListPOJO implements Serializable {
	private String requestUrl;
	private double proportion;
	private long actId;
	private String imgUrl;
	private String startTime;
	private String endTime;
	private List<LabelPOJO> labelPOJOList;
	private String authorRecId;
	private String tag;
	private GLTimerViewModel timerViewModel;
	private double ratio;
	private List<SharePOJO> shares;
	private int position;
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

	public void setTag(String tag) {
		this.tag = tag;
	}

	public GLTimerViewModel getTimerViewModel() {
		return timerViewModel;
	}

	public void setTimerViewModel(GLTimerViewModel timerViewModel) {
		this.timerViewModel = timerViewModel;
	}

	public double getRatio() {
		return ratio;
	}

	public List<SharePOJO> getShares() {
		return shares;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
