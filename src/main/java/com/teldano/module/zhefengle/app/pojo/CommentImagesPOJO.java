/*
 * Pairs a thumbnail URL with a full image URL for one comment image; this class only reads them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CommentImagesPOJO implements Serializable {
	private String thumbUrl;
	private String url;

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getUrl() {
		return url;
	}
}
