package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ListPosterPOJO implements Serializable {
	private String imageUrl;
	private int relateType;
	private String shareId;
	private String brandId;
	private String brandName;
	private String h5Url;
	private String h5Title;
	private String firstCategory;
	private String secondCategory;
	private String categoryName;
	private String authorRecId;

	public String getImageUrl() {
		return imageUrl;
	}

	public int getRelateType() {
		return relateType;
	}

	public String getShareId() {
		return shareId;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getH5Title() {
		return h5Title;
	}

	public String getFirstCategory() {
		return firstCategory;
	}

	public String getSecondCategory() {
		return secondCategory;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getAuthorRecId() {
		return authorRecId;
	}
}
