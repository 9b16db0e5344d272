/*
 * Read-only payment-resource entry with a paymentDeduction flag and info, logo, name and image URL
 * strings. Nothing here assigns them, so they default to false and null.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ResourcePaymentInfoPOJO implements Serializable {
	private boolean paymentDeduction;
	private String info;
	private String logo;
	private String name;
	private String imgUrl;

	public boolean isPaymentDeduction() {
		return paymentDeduction;
	}

	public String getInfo() {
		return info;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
