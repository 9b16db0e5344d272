/*
 * Child category: name, parent category id and name, an image, a disable-frame flag and a mask
 * key; only img and maskKey can change after creation.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ChildCategoryPOJO implements Serializable {
	private String name;
	/**
	 * A long here, while CategoryPOJO.categoryId is an int.
	 */
	private long parentCategoryId;
	private String parentCategoryName;
	private String img;
	/**
	 * Stays false unless filled from outside, as it has no setter.
	 */
	private boolean disableFrame;
	private String maskKey;

	public String getName() {
		return name;
	}

	public long getParentCategoryId() {
		return parentCategoryId;
	}

	public String getParentCategoryName() {
		return parentCategoryName;
	}

	public String getImg() {
		return img;
	}

	public boolean isDisableFrame() {
		return disableFrame;
	}

	public String getMaskKey() {
		return maskKey;
	}

	public void setMaskKey(String maskKey) {
		this.maskKey = maskKey;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
