/*
 * Adds content text and a safety icon reference to the page-jump data inherited from
 * BasePageJumpPOJO, with a fixed serialVersionUID of 1 for serialization.
 */
package com.teldano.module.zhefengle.app.pojo;

public class SafeProductInsurancePOJO extends BasePageJumpPOJO{
	private static final long serialVersionUID = 1L;
	private String content;
	private String safeIcon;//小尖图标
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSafeIcon() {
		return safeIcon;
	}
	public void setSafeIcon(String safeIcon) {
		this.safeIcon = safeIcon;
	}
	
}
