package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class RegisterImage implements Serializable {
	private String text;
	private double proportion;
	private String url;
	private String jump;

	public String getText() {
		return text;
	}

	public double getProportion() {
		return proportion;
	}

	public String getUrl() {
		return url;
	}

	public String getJump() {
		return jump;
	}
}
