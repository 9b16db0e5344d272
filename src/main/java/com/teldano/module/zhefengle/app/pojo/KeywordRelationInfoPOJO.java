/*
 * Read-only entry related to a keyword: icon, name, share count as text, image, a double
 * proportion and a page-jump target.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class KeywordRelationInfoPOJO implements Serializable {
	private String icon;
	private String name;
	private String shareNum;
	private String img;
	private double proportion;
	private BasePageJumpPOJO jump;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getShareNum() {
		return shareNum;
	}

	public String getImg() {
		return img;
	}

	public double getProportion() {
		return proportion;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
