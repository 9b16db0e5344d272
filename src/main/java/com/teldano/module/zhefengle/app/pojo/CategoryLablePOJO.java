/*
 * Read-only image placement: int width and height, float left and top offsets and an image URL; no
 * unit is fixed here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CategoryLablePOJO implements Serializable {
	private int width;
	private int height;
	private float left;
	private float top;
	private String imgUrl;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
