package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ScreenSexPOJO implements Serializable {
	private int value;
	private boolean select;
	private String title;

	public int getValue() {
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
