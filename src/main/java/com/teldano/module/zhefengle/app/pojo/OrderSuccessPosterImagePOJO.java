/*
 * Read-only holder for the title of an order-success poster image.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderSuccessPosterImagePOJO implements Serializable {
	private String title;

	public String getTitle() {
		return title;
	}
}
