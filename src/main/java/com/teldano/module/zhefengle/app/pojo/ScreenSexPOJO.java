package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ScreenSexPOJO implements Serializable {
	private String value;
	private boolean select;
	private String title;

	public String getValue() {
		return value;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelect() {
		return select;
	}

	public String getTitle() {
		return title;
	}
}
