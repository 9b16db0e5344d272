/*
 * Read-only content and remarks strings, both null on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UrgePOJO implements Serializable {
	private String content;
	private String remarks;

	public String getContent() {
		return content;
	}

	public String getRemarks() {
		return remarks;
	}
}
