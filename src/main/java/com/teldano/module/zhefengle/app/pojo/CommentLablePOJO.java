/*
 * Stores a label image URL, a numeric proportion and an integer status as a serializable value
 * with no validation.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CommentLablePOJO implements Serializable {
	
	private String labelImageUrl;
	
	/**
	 * Defaults to 0.0 and is never range-checked here, so any caller that divides by it must
	 * handle zero.
	 */
	private double proportion;
	
	private int labelStatus;

	public String getLabelImageUrl() {
		return labelImageUrl;
	}

	public void setLabelImageUrl(String labelImageUrl) {
		this.labelImageUrl = labelImageUrl;
	}

	public double getProportion() {
		return proportion;
	}

	public void setProportion(double proportion) {
		this.proportion = proportion;
	}

	public int getLabelStatus() {
		return labelStatus;
	}

	public void setLabelStatus(int labelStatus) {
		this.labelStatus = labelStatus;
	}

	
	
	

}
