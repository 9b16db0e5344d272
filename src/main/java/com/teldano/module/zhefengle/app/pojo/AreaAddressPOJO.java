package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AreaAddressPOJO implements Serializable {
	private List<AreaAddressPOJO.AddressBean> address;
	private String version;

	public List<AreaAddressPOJO.AddressBean> getAddress() {
		return address;
	}

	public String getVersion() {
		return version;
	}

	public static class AddressBean implements Serializable {
	}
}
