/*
 * Read-only pair of an image string and a list of KeyValuePOJO entries, each holding an ImagePOJO
 * in v3 and a string in v2.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityAmbiancePOJO implements Serializable {
	private String img;
	private ArrayList<ActivityAmbiancePOJO.KeyValuePOJO> priceList;

	public String getImg() {
		return img;
	}

	public ArrayList<ActivityAmbiancePOJO.KeyValuePOJO> getPriceList() {
		return priceList;
	}

	/**
	 * Static nested, so it keeps no reference to an outer instance and serializes on its own.
	 */
	public static class KeyValuePOJO implements Serializable {
		private ImagePOJO v3;
		private String v2;

		public ImagePOJO getV3() {
			return v3;
		}

		public String getV2() {
			return v2;
		}
	}
}
