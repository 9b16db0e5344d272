/*
 * Image layout block that inherits from GLLocalTimerTaskPOJO and adds an image, start and end
 * times, labels, a ratio, a request URL and a long id, all getter-only.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LayoutImageTimerPOJO extends GLLocalTimerTaskPOJO implements Serializable {
	private String imgUrl;
	/**
	 * The times stay as text; this class does no parsing or comparison of them.
	 */
	private String startTime;
	private String endTime;
	private List<LabelPOJO> labelPOJOList;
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
