/*
 * Read-only release record with a version code, a force-update flag, a message, an APK URL and a
 * file name. No code here sets them, so they default to 0, false and null.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ReleasePOJO implements Serializable {
	/**
	 * The version code is a plain int, and any comparison against it is made outside this class.
	 */
	private int versionCode;
	private boolean forceUpdate;
	private String message;
	private String apkUrl;
	private String fileName;

	public int getVersionCode() {
		return versionCode;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public String getMessage() {
		return message;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getFileName() {
		return fileName;
	}
}
