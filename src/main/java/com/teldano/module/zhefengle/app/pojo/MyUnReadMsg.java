/*
 * Read-only unread summary: an int unread count, a time string, and the last session message
 * payload as raw text.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MyUnReadMsg implements Serializable {
	private int unReadMessageCount;
	private String time;
	private String lastSessionMessagePayload;

	public int getUnReadMessageCount() {
		return unReadMessageCount;
	}

	public String getTime() {
		return time;
	}

	public String getLastSessionMessagePayload() {
		return lastSessionMessagePayload;
	}
}
