package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class LabelPOJO implements Serializable {
	private int imgWidth;
	private int imgHeight;
	private String labelImageUrl;
	private String labelX;
	private String labelY;
	private int directType;
	private String proportion;

	public int getImgWidth() {
		return imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public String getLabelImageUrl() {
		return labelImageUrl;
	}

	public String getLabelX() {
		return labelX;
	}

	public String getLabelY() {
		return labelY;
	}

	public int getDirectType() {
		return directType;
	}

	public String getProportion() {
		return proportion;
	}
}
