/*
 * Read-only pair of a float proportion and an image URL string, no setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AnswerImagePOJO implements Serializable {
	private float proportion;
	private String url;

	public float getProportion() {
		return proportion;
	}

	public String getUrl() {
		return url;
	}
}
