package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CateInfoPOJO implements Serializable {
	private String firstCateId;
	private String secondCateId;
	private String firstCateName;
	private String secondCateName;

	public String getFirstCateId() {
		return firstCateId;
	}

	public String getSecondCateId() {
		return secondCateId;
	}

	public String getFirstCateName() {
		return firstCateName;
	}

	public String getSecondCateName() {
		return secondCateName;
	}
}
