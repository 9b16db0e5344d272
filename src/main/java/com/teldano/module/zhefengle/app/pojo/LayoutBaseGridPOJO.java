/*
 * One grid cell of a layout: an image, a background colour, labels, a jump target, an ads flag and
 * click and impression tracking URL lists. Apart from the data it is filled with, it keeps two
 * mutable flags, clicked and exposure, that callers set through setters; the image URL can also be
 * replaced.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LayoutBaseGridPOJO implements Serializable {
	private String imageUrl;
	private boolean ads;
	private String staticName;
	/**
	 * Mutable click marker; nothing in this class resets it, so once set to true it stays true
	 * until a caller clears it.
	 */
	private boolean clicked;
	private List<String> click_tracking_urls;
	private BasePageJumpPOJO transitionInfo;
	private List<LabelPOJO> labelPOJOList;
	private String backgroundColor;
	/**
	 * Exposure marker that works the same way as clicked: it is only ever changed through its
	 * setter.
	 */
	private boolean exposure;
	private List<String> imp_tracking_urls;
	private double proportion;

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isAds() {
		return ads;
	}

	public String getStaticName() {
		return staticName;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public List<String> getClick_tracking_urls() {
		return click_tracking_urls;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public boolean isExposure() {
		return exposure;
	}

	public void setExposure(boolean exposure) {
		this.exposure = exposure;
	}

	public List<String> getImp_tracking_urls() {
		return imp_tracking_urls;
	}

	public double getProportion() {
		return proportion;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
