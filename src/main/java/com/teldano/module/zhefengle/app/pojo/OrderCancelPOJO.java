/*
 * One selectable cancel reason; the reason is fixed at construction, and check holds the mutable
 * selection, starting at false.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderCancelPOJO implements Serializable {
	private String reason;
	private boolean check;

	public OrderCancelPOJO(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
