/*
 * Read-only item attribute: an int type, a title, and values typed as Object, so callers must cast
 * it themselves.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ItemAttributePOJO implements Serializable {
	private int type;
	private Object values;
	private String title;

	public int getType() {
		return type;
	}

	public Object getValues() {
		return values;
	}

	public String getTitle() {
		return title;
	}
}
