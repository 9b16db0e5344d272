package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerResponsePOJO implements Serializable {
	private boolean success;
	private List<SellerResponsePOJO.AdsPOJO> ads;

	public boolean isSuccess() {
		return success;
	}

	public List<SellerResponsePOJO.AdsPOJO> getAds() {
		return ads;
	}

	public static class AdsPOJO implements Serializable {
	}
}
