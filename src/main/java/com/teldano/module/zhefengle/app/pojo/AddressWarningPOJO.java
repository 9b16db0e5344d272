/*
 * Read-only holder of three strings named title, text and button, with no setters or checks.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AddressWarningPOJO implements Serializable {
	private String title;
	private String text;
	private String button;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getButton() {
		return button;
	}
}
