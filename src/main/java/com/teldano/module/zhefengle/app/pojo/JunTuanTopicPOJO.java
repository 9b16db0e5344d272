/*
 * Topic entry with a long id, an index image, a name and a page-jump target. name has a setter but
 * no getter, so nothing here reads it back.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JunTuanTopicPOJO implements Serializable {
	private long id;
	private BasePageJumpPOJO transitionInfo;
	private String indexImg;
	private String name;

	public long getId() {
		return id;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public String getIndexImg() {
		return indexImg;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
