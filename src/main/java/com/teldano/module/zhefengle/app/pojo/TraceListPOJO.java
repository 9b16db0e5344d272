/*
 * Read-only trace entry with an image, context text and a time kept as a String rather than parsed
 * into a date.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TraceListPOJO implements Serializable {
	private String img;
	private String context;
	private String time;

	public String getImg() {
		return img;
	}

	public String getContext() {
		return context;
	}

	public String getTime() {
		return time;
	}
}
