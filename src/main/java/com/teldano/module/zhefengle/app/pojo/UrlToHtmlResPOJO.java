/*
 * Read-only URL with a long size, which are null and 0 on a new instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UrlToHtmlResPOJO implements Serializable {
	private String url;
	private long size;

	public String getUrl() {
		return url;
	}

	public long getSize() {
		return size;
	}
}
