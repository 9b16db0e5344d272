/*
 * Describes one coupon in a list: its number string, numeric id and value, a label, a status code,
 * start and end time strings, three tip strings, a willOverdue flag and a jump target. The value
 * here is a long, while CouponNewPOJO keeps couponValue as a String, so copying between the two
 * needs a conversion.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CouponListPOJO implements Serializable {
	private String couponNum;
	private long id;
	private long couponValue;
	private TagImgPOJO couponLabel;
	private int status;
	private String startTime;
	private String endTime;
	private String priceLimitTip;
	private String useTimeTips;
	private String shareLimitTip;
	private boolean willOverdue;
	private BasePageJumpPOJO jump;

	public String getCouponNum() {
		return couponNum;
	}

	public long getId() {
		return id;
	}

	public long getCouponValue() {
		return couponValue;
	}

	public TagImgPOJO getCouponLabel() {
		return couponLabel;
	}

	public int getStatus() {
		return status;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPriceLimitTip() {
		return priceLimitTip;
	}

	public String getUseTimeTips() {
		return useTimeTips;
	}

	public String getShareLimitTip() {
		return shareLimitTip;
	}

	public boolean isWillOverdue() {
		return willOverdue;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
