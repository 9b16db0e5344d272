/*
 * Read-only size-chart cell with an int weight, a value string and a show flag, which default to
 * 0, null and false.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SizeChartCell implements Serializable {
	private int weight;
	private String value;
	private boolean show;

	public int getWeight() {
		return weight;
	}

	public String getValue() {
		return value;
	}

	public boolean isShow() {
		return show;
	}
}
