package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShareProductPOJO implements Serializable {
	private String url;
	private String userId;
	private String id;

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return userId;
	}

	public String getId() {
		return id;
	}
}
