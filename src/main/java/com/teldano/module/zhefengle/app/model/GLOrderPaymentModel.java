/*
 * Serializable row for one payment option: an int type code, name, description, two image URL
 * strings, an int icon, and flags for checked, enabled and whether a pay-reduce note is shown.
 * Every field has a plain setter and getter with no checks, so any value passed in is stored and
 * returned as given.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;

public class GLOrderPaymentModel implements Serializable {
	private int payType;
	private String payName;
	private String payDesc;
	private String payIconUrl;
	private boolean check;
	private boolean enabled;
	private String imgUrl;
	private boolean showPayReduce;
	/**
	 * An int kept apart from the payIconUrl and imgUrl strings; it stays 0 until setPayIcon is
	 * called.
	 */
	private int payIcon;

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public void setPayIconUrl(String payIconUrl) {
		this.payIconUrl = payIconUrl;
	}

	/**
	 * The setter is setIsCheck while the getter is isCheck; both use the same check field, so
	 * isCheck returns whatever was last passed here.
	 */
	public void setIsCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Same naming split as the check flag: setIsEnabled writes what isEnabled reads.
	 */
	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setShowPayReduce(boolean showPayReduce) {
		this.showPayReduce = showPayReduce;
	}

	public boolean isCheck() {
		return check;
	}

	public int getPayType() {
		return payType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getPayIconUrl() {
		return payIconUrl;
	}

	public int getPayIcon() {
		return payIcon;
	}

	public String getPayName() {
		return payName;
	}

	public boolean isShowPayReduce() {
		return showPayReduce;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayIcon(int payIcon) {
		this.payIcon = payIcon;
	}
}
