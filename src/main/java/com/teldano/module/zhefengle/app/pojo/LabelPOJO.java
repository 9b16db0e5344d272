/*
 * Read-only label overlay for an image: the image width and height as ints, the label image URL,
 * the float labelX and labelY position, an int direct type and a float proportion.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class LabelPOJO implements Serializable {
	private int imgWidth;
	private int imgHeight;
	private String labelImageUrl;
	/**
	 * The coordinates are floats here, whereas the image-tag class stores its label position as
	 * doubles.
	 */
	private float labelX;
	private float labelY;
	private int directType;
	private float proportion;

	public int getImgWidth() {
		return imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public String getLabelImageUrl() {
		return labelImageUrl;
	}

	public float getLabelX() {
		return labelX;
	}

	public float getLabelY() {
		return labelY;
	}

	public int getDirectType() {
		return directType;
	}

	public float getProportion() {
		return proportion;
	}
}
