/*
 * Read-only membership privilege entry holding a name and a URL, with no setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MembershipPrivilegesPOJO implements Serializable {
	private String url;
	private String name;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
