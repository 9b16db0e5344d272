/*
 * One entry of a detail list: a title, a description, an icon URL string and a separate icon label
 * object. DetailInfoPOJO holds a list of these.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DetailDescPOJO implements Serializable {
	private TagImgPOJO iconLabel;
	private String icon;
	private String title;
	private String desc;

	public TagImgPOJO getIconLabel() {
		return iconLabel;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
