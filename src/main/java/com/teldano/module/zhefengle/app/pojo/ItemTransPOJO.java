/*
 * Read-only holder for a single transport description string, with no setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ItemTransPOJO implements Serializable {
	private String transDesc;

	public String getTransDesc() {
		return transDesc;
	}
}
