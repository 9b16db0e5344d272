/*
 * Adds tip title, tip text, confirm text and tipNo strings, all read-only, on top of
 * BasePageJumpPOJO.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class TipsPOJO extends BasePageJumpPOJO implements Serializable {
	private String tipTitle;
	private String tipText;
	private String confirmText;
	private String tipNo;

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
