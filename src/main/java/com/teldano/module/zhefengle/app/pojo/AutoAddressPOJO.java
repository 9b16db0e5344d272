/*
 * Read-only address parts: province, city, country, name, phone and a single address string;
 * unlike AddressListPOJO it has no id, ID-card data or flags.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AutoAddressPOJO implements Serializable {
	private String province;
	private String city;
	private String country;
	private String name;
	private String phone;
	private String address;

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

	public String getAddress() {
		return address;
	}
}
