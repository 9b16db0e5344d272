/*
 * Wraps the list of user messages; the list stays null unless populated.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MessagePOJO implements Serializable {
	private List<UserMessagePOJO> userMessageList;

	public List<UserMessagePOJO> getUserMessageList() {
		return userMessageList;
	}
}
