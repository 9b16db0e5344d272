/*
 * Wraps a list of UserRelPOJO; getList returns null on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class UserPOJO implements Serializable {
	private List<UserRelPOJO> list;

	public List<UserRelPOJO> getList() {
		return list;
	}
}
