/*
 * Wraps one coupon entry with a type fixed at construction and a get flag that starts false. Type
 * is the only constructor argument and has no setter. The coupon bean and the flag are set
 * afterwards and may be changed any number of times.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CouponHandlerPOJO implements Serializable {
	private CouponNewPOJO.DetailAllCouponListBean detailAllCouponListBean;
	private boolean get;
	private int type;

	public CouponHandlerPOJO(int type) {
		this.type = type;
	}

	public CouponNewPOJO.DetailAllCouponListBean getDetailAllCouponListBean() {
		return detailAllCouponListBean;
	}

	public void setDetailAllCouponListBean(CouponNewPOJO.DetailAllCouponListBean detailAllCouponListBean) {
		this.detailAllCouponListBean = detailAllCouponListBean;
	}

	public void setGet(boolean get) {
		this.get = get;
	}

	public boolean isGet() {
		return get;
	}

	public int getType() {
		return type;
	}
}
