package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectDetailRecommendPOJO implements Serializable {
	private String imgUrl;
	private String title;
	private String totalShareNum;
	private String authorName;
	private List<String> shares;
	private String id;
	private String proportion;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getTotalShareNum() {
		return totalShareNum;
	}

	public String getAuthorName() {
		return authorName;
	}

	// TODO method getmDistance() static=False
	public List<String> getShares() {
		return shares;
	}

	public String getId() {
		return id;
	}

	public String getProportion() {
		return proportion;
	}
}
