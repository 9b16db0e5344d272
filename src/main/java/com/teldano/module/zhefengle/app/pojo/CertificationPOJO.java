/*
 * Read-only identity record: name, ID-card number, phone, front and back ID-card strings, an int
 * selected and a long id.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CertificationPOJO implements Serializable {
	private String name;
	private String idCard;
	private String phone;
	private String idCardFront;
	private String idCardBack;
	/**
	 * An int rather than a boolean, so it is compared against a value instead of tested directly;
	 * 0 when unset.
	 */
	private int selected;
	private long id;

	public String getName() {
		return name;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPhone() {
		return phone;
	}

	public String getIdCardFront() {
		return idCardFront;
	}

	public String getIdCardBack() {
		return idCardBack;
	}

	public int getSelected() {
		return selected;
	}

	public long getId() {
		return id;
	}
}
