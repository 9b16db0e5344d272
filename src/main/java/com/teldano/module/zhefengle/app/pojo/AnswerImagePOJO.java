package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AnswerImagePOJO implements Serializable {
	private String proportion;
	private String url;

	public String getProportion() {
		return proportion;
	}

	public String getUrl() {
		return url;
	}
}
