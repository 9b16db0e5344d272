/*
 * Read-only price popup entry: a value string and an int time.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class PricePopPOJO implements Serializable {
	private String value;
	private int time;

	public String getValue() {
		return value;
	}

	public int getTime() {
		return time;
	}
}
