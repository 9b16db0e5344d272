/*
 * Groups three coupon counts with a list of coupons as one serializable result; the counts are
 * separate fields and are never computed from the list.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CouponPOJO implements Serializable{
	/**
	 * These counts are not kept in step with couponList, so they can differ from its size; each
	 * starts at 0.
	 */
	private int unusedAmount;
	private int usedAmount;
	private int overdueAmount;
	
	/**
	 * Null until setCouponList is called; the getter returns the stored list without copying.
	 */
	private List<CouponListPOJO> couponList;

	public int getUnusedAmount() {
		return unusedAmount;
	}

	public void setUnusedAmount(int unusedAmount) {
		this.unusedAmount = unusedAmount;
	}

	public int getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(int usedAmount) {
		this.usedAmount = usedAmount;
	}

	public int getOverdueAmount() {
		return overdueAmount;
	}

	public void setOverdueAmount(int overdueAmount) {
		this.overdueAmount = overdueAmount;
	}

	public List<CouponListPOJO> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<CouponListPOJO> couponList) {
		this.couponList = couponList;
	}
	
	
}
