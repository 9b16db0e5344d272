package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TipsPOJO implements Serializable {
	private String imageUrl;
	private String tipTitle;
	private String tipText;
	private String confirmText;
	private String tipNo;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTipTitle() {
		return tipTitle;
	}

	public String getTipText() {
		return tipText;
	}

	public String getConfirmText() {
		return confirmText;
	}

	public String getTipNo() {
		return tipNo;
	}
}
