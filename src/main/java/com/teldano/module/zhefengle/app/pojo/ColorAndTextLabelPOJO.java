/*
 * Read-only pair of label text and a foreground string, with no setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ColorAndTextLabelPOJO implements Serializable {
	private String text;
	private String foreground;

	public String getText() {
		return text;
	}

	public String getForeground() {
		return foreground;
	}
}
