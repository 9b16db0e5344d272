/*
 * Serializable address record: recipient name and phone, province, city, country and street
 * detail, an ID-card number with front and back strings, a default flag, an address id and a
 * checked flag. One of two constructors fixes the fields, and only checked can change afterwards
 * through its setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AddressListPOJO implements Serializable {
	private String province;
	private String city;
	private String country;
	private String name;
	private String phone;
	private String addressDetail;
	private String idcardNum;
	private boolean defaultAddress;
	private long addressId;
	private String idCartFront;
	private String idCartBack;
	private boolean checked;

	/**
	 * Builds a record that carries only the id; every string stays null and both flags false, so
	 * address text must not be expected from it.
	 */
	public AddressListPOJO(long addressId) {
		this.addressId = addressId;
	}

	/**
	 * Sets every descriptive field but not addressId, which stays 0, nor checked, which stays
	 * false. Watch the argument order: phone comes before province, city and country, and
	 * defaultAddress comes before idcardNum, so swapped string arguments compile silently.
	 */
	public AddressListPOJO(String name, String phone, String province, String city, String country,
			String addressDetail, boolean defaultAddress, String idcardNum, String idCartFront, String idCartBack) {
		this.name = name;
		this.phone = phone;
		this.province = province;
		this.city = city;
		this.country = country;
		this.addressDetail = addressDetail;
		this.defaultAddress = defaultAddress;
		this.idcardNum = idcardNum;
		this.idCartFront = idCartFront;
		this.idCartBack = idCartBack;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getIdcardNum() {
		return idcardNum;
	}

	public boolean isDefaultAddress() {
		return defaultAddress;
	}

	public long getAddressId() {
		return addressId;
	}

	public String getIdCartFront() {
		return idCartFront;
	}

	public String getIdCartBack() {
		return idCartBack;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Reads back only what setChecked stored; false for a fresh instance from either constructor.
	 */
	public boolean isChecked() {
		return checked;
	}
}
