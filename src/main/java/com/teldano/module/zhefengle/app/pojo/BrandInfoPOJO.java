/*
 * Read-only pair of a brand name and a long id.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class BrandInfoPOJO implements Serializable {
	private String name;
	private long id;

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}
}
