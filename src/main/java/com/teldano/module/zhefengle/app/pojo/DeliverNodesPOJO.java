/*
 * One delivery node: its name and a gone flag, which is false when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DeliverNodesPOJO implements Serializable {
	private boolean gone;
	private String nodeName;

	public boolean isGone() {
		return gone;
	}

	public String getNodeName() {
		return nodeName;
	}
}
