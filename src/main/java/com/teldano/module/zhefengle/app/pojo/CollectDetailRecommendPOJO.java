/*
 * Read-only recommendation entry: image URL, title, total share count, author name, a list of
 * CollectSharePOJO, a boxed id, a proportion and an int mDistance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectDetailRecommendPOJO implements Serializable {
	private String imgUrl;
	private String title;
	private int totalShareNum;
	private String authorName;
	private List<CollectSharePOJO> shares;
	/**
	 * Boxed Long, so getId can return null, and unboxing that null throws NullPointerException.
	 */
	private Long id;
	private double proportion;
	private int mDistance;

	public String getImgUrl() {
		return imgUrl;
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

	public List<CollectSharePOJO> getShares() {
		return shares;
	}

	public Long getId() {
		return id;
	}

	public double getProportion() {
		return proportion;
	}

	public int getmDistance() {
		return mDistance;
	}
}
