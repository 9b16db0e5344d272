/*
 * Read-only result holder with a price and a reduce amount as doubles, a list of
 * CartMacthActivityPOJO, an express-fee tip, a list of fee description lines and a link name.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CartEditBuyNumPOJO implements Serializable {
	/**
	 * price and reduce are doubles, so amounts such as 0.1 are not held exactly.
	 */
	private double price;
	private List<CartMacthActivityPOJO> macthActivity;
	private String expFeeTip;
	private List<String> expFeeDesc;
	private String linkName;
	private double reduce;

	public double getPrice() {
		return price;
	}

	public List<CartMacthActivityPOJO> getMacthActivity() {
		return macthActivity;
	}

	public String getExpFeeTip() {
		return expFeeTip;
	}

	public List<String> getExpFeeDesc() {
		return expFeeDesc;
	}

	public String getLinkName() {
		return linkName;
	}

	public double getReduce() {
		return reduce;
	}
}
