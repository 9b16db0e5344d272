package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JunTuanTopicPOJO implements Serializable {
	private int id;
	private String transitionInfo;
	private String indexImg;
	private String name;

	public int getId() {
		return id;
	}

	public String getTransitionInfo() {
		return transitionInfo;
	}

	public String getIndexImg() {
		return indexImg;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
