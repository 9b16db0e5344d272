/*
 * Adds a TagImgPOJO, content text and a transition flag, all read-only, on top of
 * BasePageJumpPOJO.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShopSalesPromotionPOJO extends BasePageJumpPOJO implements Serializable {
	private TagImgPOJO tagImg;
	private String content;
	private boolean transition;

	public TagImgPOJO getTagImg() {
		return tagImg;
	}

	public String getContent() {
		return content;
	}

	public boolean isTransition() {
		return transition;
	}
}
