/*
 * Three-level area tree with a version string: AddressBean holds a name and its CityBean list, and
 * each CityBean holds a name and a plain list of area names.
 */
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

	/**
	 * Static nested classes keep no reference to an outer instance, so each level can be created
	 * and serialized on its own.
	 */
	public static class AddressBean implements Serializable {
		private String name;
		private List<CityBean> city;

		public String getName() {
			return name;
		}

		public List<CityBean> getCity() {
			return city;
		}

		public static class CityBean implements Serializable {
			private String name;
			private List<String> area;

			public String getName() {
				return name;
			}

			public List<String> getArea() {
				return area;
			}
		}
	}
}
