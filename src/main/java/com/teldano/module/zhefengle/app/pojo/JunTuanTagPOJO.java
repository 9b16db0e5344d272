/*
 * Read-only tag record with a name, a boutique flag, a long id and an index image URL; no setters
 * are present.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JunTuanTagPOJO implements Serializable {
	private String tagName;
	private boolean boutique;
	private long tagId;
	private String indexImg;

	public String getTagName() {
		return tagName;
	}

	public boolean isBoutique() {
		return boutique;
	}

	public long getTagId() {
		return tagId;
	}

	public String getIndexImg() {
		return indexImg;
	}
}
