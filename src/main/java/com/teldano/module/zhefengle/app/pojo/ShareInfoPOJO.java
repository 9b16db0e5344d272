/*
 * Read-only holder of four strings (title, text, yes and no). None is assigned in the class, so
 * each starts null.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShareInfoPOJO implements Serializable {
	private String title;
	private String text;
	private String yes;
	private String no;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getYes() {
		return yes;
	}

	public String getNo() {
		return no;
	}
}
