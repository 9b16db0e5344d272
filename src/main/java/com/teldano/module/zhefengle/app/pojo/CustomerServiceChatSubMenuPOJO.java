package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CustomerServiceChatSubMenuPOJO implements Serializable {
	private String title;
	private String link;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getContent() {
		return content;
	}
}
