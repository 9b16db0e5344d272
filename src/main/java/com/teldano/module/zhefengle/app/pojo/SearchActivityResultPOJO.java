/*
 * Read-only activity search result with a name, content, an icon URL, a long actId, an image URL
 * and a double proportion, all null or zero on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SearchActivityResultPOJO implements Serializable {
	private String actName;
	private String actContent;
	private String iconUrl;
	private long actId;
	private String actImg;
	private double proportion;

	public String getActName() {
		return actName;
	}

	public String getActContent() {
		return actContent;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getActId() {
		return actId;
	}

	public String getActImg() {
		return actImg;
	}

	public double getProportion() {
		return proportion;
	}
}
