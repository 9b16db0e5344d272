/*
 * One message switch setting: key, name, text, image, an int status and an enable flag. Only the
 * status and enable flag have setters, so a caller can change a switch locally while its key and
 * labels stay fixed.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MessageSwitchPoJo implements Serializable {
	private int switchStatus;
	private String switchKey;
	private String imgUrl;
	private String switchName;
	private String text;
	private boolean enable;

	public int getSwitchStatus() {
		return switchStatus;
	}

	public String getSwitchKey() {
		return switchKey;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSwitchName() {
		return switchName;
	}

	public String getText() {
		return text;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setSwitchStatus(int switchStatus) {
		this.switchStatus = switchStatus;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
