/*
 * Read-only menu entry: a name and a light flag, false when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ChannelItem implements Serializable {
	private String menuName;
	private boolean light;

	public String getMenuName() {
		return menuName;
	}

	public boolean isLight() {
		return light;
	}
}
