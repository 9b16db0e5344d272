/*
 * Mutable order carrier: order number, fee, an int type, an entry request code, body, subject and
 * user id. body and subject have setters but no getters. The fee and the user id each have a
 * second setter that takes text: the fee text is parsed leniently and the user id text strictly.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderTagPOJO implements Serializable {
	private String orderNum;
	private double orderFee;
	private int type;
	private int entryRequestCode;
	private String body;
	private String subject;
	private long userId;

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrderFee(double orderFee) {
		this.orderFee = orderFee;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setEntryRequestCode(int entryRequestCode) {
		this.entryRequestCode = entryRequestCode;
	}

	public int getType() {
		return type;
	}

	public int getEntryRequestCode() {
		return entryRequestCode;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public double getOrderFee() {
		return orderFee;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/** 旧版页面传字符串形式的用户 id */
	public void setUserId(String userId) {
		// Long.parseLong throws NumberFormatException on null or non-numeric text such as "abc";
		// the exception propagates and the stored id keeps its old value.
		this.userId = Long.parseLong(userId);
	}

	/**
	 * 旧页面以字符串传入金额
	 */
	public void setOrderFee(String orderFee) {
		try {
			// Example: "12.50" stores 12.5, while null or "abc" is caught and stores 0, replacing
			// any earlier fee.
			this.orderFee = Double.parseDouble(orderFee);
		} catch (NumberFormatException | NullPointerException e) {
			this.orderFee = 0;
		}
	}
}
