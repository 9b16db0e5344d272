/*
 * Read-only pair of an image URL and its float aspect ratio; no setters exist, so the class never
 * changes them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ItemImagePOJO implements Serializable {
	private String imageUrl;
	private float aspectRatio;

	public String getImageUrl() {
		return imageUrl;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}
}
