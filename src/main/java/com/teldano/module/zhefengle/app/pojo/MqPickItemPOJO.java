/*
 * Read-only picked item: title, image, a price kept as a String, and a boxed Long share id that
 * may be null.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MqPickItemPOJO implements Serializable {
	private String itemTitle;
	private String price;
	private String itemImg;
	private Long shareId;

	public String getItemTitle() {
		return itemTitle;
	}

	public String getPrice() {
		return price;
	}

	public String getItemImg() {
		return itemImg;
	}

	public Long getShareId() {
		return shareId;
	}
}
