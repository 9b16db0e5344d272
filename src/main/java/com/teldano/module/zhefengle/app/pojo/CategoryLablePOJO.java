package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CategoryLablePOJO implements Serializable {
	private int width;
	private int height;
	private String left;
	private String top;
	private String imgUrl;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getLeft() {
		return left;
	}

	public String getTop() {
		return top;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
