/*
 * Read-only image URL with an int width and height, both 0 on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TitleImgPOJO implements Serializable {
	private String imgUrl;
	private int width;
	private int height;

	public String getImgUrl() {
		return imgUrl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
