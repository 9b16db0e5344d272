/*
 * Search entry with text, an int id, a BasePageJumpPOJO, a type name and an int type. Text is the
 * only field with a setter, so the rest stay null or 0 on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SearchItemPOJO implements Serializable {
	private String text;
	private int id;
	private BasePageJumpPOJO jump;
	private String typeName;
	private int type;

	public void setText(String text) {
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getType() {
		return type;
	}
}
