package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import java.io.Serializable;
import java.util.List;

public class LayoutImageTimerPOJO implements Serializable {
	private String imgUrl;
	private String startTime;
	private String endTime;
	private List<LabelPOJO> labelPOJOList;
	private String tag;
	private int position;
	private GLTimerViewModel timerViewModel;
	private double ratio;
	private String requestUrl;
	private long id;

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

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPosition(int position) {
		this.position = position;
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

	public String getRequestUrl() {
		return requestUrl;
	}

	public long getId() {
		return id;
	}
}
