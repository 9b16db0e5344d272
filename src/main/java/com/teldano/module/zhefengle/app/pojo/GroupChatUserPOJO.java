/*
 * A list of chat users with a separate count, which is its own field and need not equal the list
 * size.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupChatUserPOJO implements Serializable {
	private List<ChatUserInfoPOJO> list;
	private int count;

	public List<ChatUserInfoPOJO> getList() {
		return list;
	}

	public int getCount() {
		return count;
	}
}
