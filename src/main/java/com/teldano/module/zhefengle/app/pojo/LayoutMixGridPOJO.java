package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class LayoutMixGridPOJO implements Serializable {
	private String transitionInfo;
	private List<LayoutBaseGridPOJO> baseGrids;
	private int columnNum;
	private String backGround;
	private boolean mainImageShow;
	private String proportion;
	private String mainImageUrl;

	public String getTransitionInfo() {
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

	public String getProportion() {
		return proportion;
	}

	public String getMainImageUrl() {
		return mainImageUrl;
	}
}
