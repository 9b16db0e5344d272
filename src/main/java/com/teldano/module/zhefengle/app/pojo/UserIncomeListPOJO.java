/*
 * Read-only income row: user avatar and nick, an order-fee label with its double fee, an
 * income-status label with its text, and an int amount. Nothing assigns them, so they start null
 * or 0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UserIncomeListPOJO implements Serializable {
	private String userAvatar;
	private String userNick;
	private String orderFeeName;
	private double orderFee;
	private String incomeStatusDescName;
	private String incomeStatusDesc;
	/**
	 * An int, unlike orderFee, which is a double; no conversion between the two happens here.
	 */
	private int amount;

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserNick() {
		return userNick;
	}

	public String getOrderFeeName() {
		return orderFeeName;
	}

	public double getOrderFee() {
		return orderFee;
	}

	public String getIncomeStatusDescName() {
		return incomeStatusDescName;
	}

	public String getIncomeStatusDesc() {
		return incomeStatusDesc;
	}

	public int getAmount() {
		return amount;
	}
}
