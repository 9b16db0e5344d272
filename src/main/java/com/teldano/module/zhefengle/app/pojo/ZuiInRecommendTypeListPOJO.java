/*
 * Read-only entry with a recommend flag, an image, a title and a long id, defaulting to false,
 * null and 0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ZuiInRecommendTypeListPOJO implements Serializable {
	private boolean recommend;
	private String img;
	private String title;
	private long id;

	public boolean isRecommend() {
		return recommend;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public long getId() {
		return id;
	}
}
