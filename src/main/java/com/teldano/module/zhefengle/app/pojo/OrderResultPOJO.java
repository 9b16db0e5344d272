/*
 * Read-only result of placing an order, carrying two groups of values: mini-program launch data
 * (original id, path, parameter and type) and payment request parameters (app id, partner id,
 * prepay id, package value, nonce, timestamp and sign). Every value is kept exactly as received,
 * and the timestamp is text, not a number.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderResultPOJO implements Serializable {
	private String originalId;
	private String path;
	private String programParam;
	private int programType;
	private String appId;
	private String partnerId;
	private String prepayId;
	private String packageValue;
	private String nonceStr;
	private String timeStamp;
	private String sign;

	public String getOriginalId() {
		return originalId;
	}

	public String getPath() {
		return path;
	}

	public String getProgramParam() {
		return programParam;
	}

	public int getProgramType() {
		return programType;
	}

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}
}
