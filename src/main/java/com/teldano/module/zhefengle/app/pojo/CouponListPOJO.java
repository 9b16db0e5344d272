package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CouponListPOJO implements Serializable {
	private String couponNum;
	private String id;
	private String couponValue;
	private TagImgPOJO couponLabel;
	private int status;
	private String startTime;
	private String endTime;
	private String priceLimitTip;
	private List<String> useTimeTips;
	private String shareLimitTip;
	private boolean willOverdue;
	private String jump;

	public String getCouponNum() {
		return couponNum;
	}

	public String getId() {
		return id;
	}

	public String getCouponValue() {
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

	public List<String> getUseTimeTips() {
		return useTimeTips;
	}

	public String getShareLimitTip() {
		return shareLimitTip;
	}

	public boolean isWillOverdue() {
		return willOverdue;
	}

	public String getJump() {
		return jump;
	}
}
