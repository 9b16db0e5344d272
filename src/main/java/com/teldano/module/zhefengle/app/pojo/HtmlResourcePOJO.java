/*
 * Holds a list of URL regex strings; the list is null when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class HtmlResourcePOJO implements Serializable {
	private List<String> urlRegex;

	public List<String> getUrlRegex() {
		return urlRegex;
	}
}
