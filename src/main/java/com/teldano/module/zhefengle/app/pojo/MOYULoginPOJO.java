/*
 * Read-only login result: a long user id and isBlackList, which holds a list of strings rather
 * than a boolean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MOYULoginPOJO implements Serializable {
	private List<String> isBlackList;
	private long userId;

	public List<String> getIsBlackList() {
		return isBlackList;
	}

	public long getUserId() {
		return userId;
	}
}
