/*
 * Wraps a list of SearchNewFriendListPOJO rows; getList returns the stored reference, which is
 * null on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SearchNewFriendPOJO implements Serializable {
	private List<SearchNewFriendListPOJO> list;

	public List<SearchNewFriendListPOJO> getList() {
		return list;
	}
}
