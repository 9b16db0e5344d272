package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MOYULoginPOJO implements Serializable {
	private List<String> isBlackList;
	private String userId;

	public List<String> getIsBlackList() {
		return isBlackList;
	}

	public String getUserId() {
		return userId;
	}
}
