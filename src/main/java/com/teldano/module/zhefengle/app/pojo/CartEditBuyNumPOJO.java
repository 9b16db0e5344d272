package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CartEditBuyNumPOJO implements Serializable {
	private double price;
	private String macthActivity;
	private String expFeeTip;
	private String expFeeDesc;
	private String linkName;
	private String reduce;

	public double getPrice() {
		return price;
	}

	public String getMacthActivity() {
		return macthActivity;
	}

	public String getExpFeeTip() {
		return expFeeTip;
	}

	public String getExpFeeDesc() {
		return expFeeDesc;
	}

	public String getLinkName() {
		return linkName;
	}

	public String getReduce() {
		return reduce;
	}
}
