package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SizeChartCell implements Serializable {
	private String weight;
	private String value;
	private boolean show;

	public String getWeight() {
		return weight;
	}

	public String getValue() {
		return value;
	}

	public boolean isShow() {
		return show;
	}
}
