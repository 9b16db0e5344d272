/*
 * Read-only shop image URL and maskKey string, both null because nothing assigns them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SimpleShoplistPOJO implements Serializable {
	private String shopImg;
	private String maskKey;

	public String getShopImg() {
		return shopImg;
	}

	public String getMaskKey() {
		return maskKey;
	}
}
