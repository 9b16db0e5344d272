/*
 * Same shape as GroupChatUserPOJO but with total instead of count; total is not derived from the
 * list.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupUserListPOJO implements Serializable {
	private int total;
	private List<ChatUserInfoPOJO> list;

	public int getTotal() {
		return total;
	}

	public List<ChatUserInfoPOJO> getList() {
		return list;
	}
}
