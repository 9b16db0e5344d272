/*
 * An image with a URL, width, height, proportion and a list of JunTuanImageTagPOJO tags. URL,
 * tags, width and height have setters. proportion has no setter and is not derived from width and
 * height, so setting 800 by 600 leaves it unchanged, at 0 for a new object.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ImagePOJO implements Serializable {
	private String url;
	private List<JunTuanImageTagPOJO> imgTag;
	private float width;
	private float height;
	private float proportion;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImgTag(List<JunTuanImageTagPOJO> imgTag) {
		this.imgTag = imgTag;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getProportion() {
		return proportion;
	}

	public List<JunTuanImageTagPOJO> getImgTag() {
		return imgTag;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}
}
