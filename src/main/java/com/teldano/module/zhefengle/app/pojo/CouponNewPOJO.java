package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CouponNewPOJO implements Serializable {
	private String allTicketUrl;
	private List<CouponNewPOJO.DetailAllCouponListBean> itemDetailAllCouponList;

	public String getAllTicketUrl() {
		return allTicketUrl;
	}

	public List<CouponNewPOJO.DetailAllCouponListBean> getItemDetailAllCouponList() {
		return itemDetailAllCouponList;
	}

	public static class DetailAllCouponListBean implements Serializable {
	}
}
