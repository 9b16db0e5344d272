/*
 * Read-only brand image URL and maskKey string, both null because nothing assigns them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SimpleBrandListPOJO implements Serializable {
	private String brandImg;
	private String maskKey;

	public String getBrandImg() {
		return brandImg;
	}

	public String getMaskKey() {
		return maskKey;
	}
}
