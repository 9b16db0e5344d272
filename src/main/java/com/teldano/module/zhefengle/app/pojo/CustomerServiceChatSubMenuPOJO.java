/*
 * One sub-menu entry of the customer service chat: a title, a text content and a jump link, all
 * read-only.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CustomerServiceChatSubMenuPOJO implements Serializable {
	private String title;
	private BasePageJumpPOJO link;
	private String content;

	public String getTitle() {
		return title;
	}

	public BasePageJumpPOJO getLink() {
		return link;
	}

	public String getContent() {
		return content;
	}
}
