/*
 * Holds an account string and a vip flag, both read-only, which default to null and false.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class EaseMobPOJO implements Serializable {
	private String account;
	private boolean vip;

	public String getAccount() {
		return account;
	}

	public boolean isVip() {
		return vip;
	}
}
