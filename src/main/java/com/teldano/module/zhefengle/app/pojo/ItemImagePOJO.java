package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ItemImagePOJO implements Serializable {
	private String imageUrl;
	private String aspectRatio;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAspectRatio() {
		return aspectRatio;
	}
}
