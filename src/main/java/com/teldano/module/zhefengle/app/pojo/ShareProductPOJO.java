/*
 * Read-only URL, userId and id, which are null and 0 on a new instance because nothing sets them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShareProductPOJO implements Serializable {
	private String url;
	private long userId;
	private long id;

	public String getUrl() {
		return url;
	}

	public long getUserId() {
		return userId;
	}

	public long getId() {
		return id;
	}
}
