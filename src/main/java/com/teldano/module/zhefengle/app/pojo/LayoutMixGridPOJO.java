/*
 * Mixed grid layout: a list of base grid cells, an int column count, a background, a main image
 * URL with a show flag, a float proportion and a jump target, all getter-only.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LayoutMixGridPOJO implements Serializable {
	private BasePageJumpPOJO transitionInfo;
	private List<LayoutBaseGridPOJO> baseGrids;
	/**
	 * columnNum defaults to 0 and is not checked against the size of baseGrids here.
	 */
	private int columnNum;
	private String backGround;
	private boolean mainImageShow;
	private float proportion;
	private String mainImageUrl;

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public List<LayoutBaseGridPOJO> getBaseGrids() {
		return baseGrids;
	}

	public int getColumnNum() {
		return columnNum;
	}

	public String getBackGround() {
		return backGround;
	}

	public boolean isMainImageShow() {
		return mainImageShow;
	}

	public float getProportion() {
		return proportion;
	}

	public String getMainImageUrl() {
		return mainImageUrl;
	}
}
