/*
 * Read-only parameters for opening a mini program: an origin id, a page path, an int program type
 * and an applet URL.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JumpMiniProgramParm implements Serializable {
	private String originId;
	private String path;
	private int miniProgramType;
	private String wxAppletUrl;

	public String getOriginId() {
		return originId;
	}

	public String getPath() {
		return path;
	}

	public int getMiniProgramType() {
		return miniProgramType;
	}

	public String getWxAppletUrl() {
		return wxAppletUrl;
	}
}
