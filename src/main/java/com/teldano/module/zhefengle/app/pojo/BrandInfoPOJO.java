package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class BrandInfoPOJO implements Serializable {
	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
