/*
 * Read-only package with an int vipType, a price held as a String rather than a number, and info
 * text.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class VipPackagePOJO implements Serializable {
	private int vipType;
	private String price;
	private String vipInfo;

	public int getVipType() {
		return vipType;
	}

	public String getPrice() {
		return price;
	}

	public String getVipInfo() {
		return vipInfo;
	}
}
