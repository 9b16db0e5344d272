/*
 * Cart group for one shop, with a checked flag, a shop name and description, a checked count, a
 * total price and a ShoppingCartListPOJO list. Only checked, checkedNum and totalPrice have
 * setters. They are stored as given with no check against the list, so keeping them consistent
 * with it falls to whoever calls the setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartShopPOJO implements Serializable {
	private boolean checked;
	private String shopName;
	private String shopDesc;
	private int checkedNum;
	private double totalPrice;
	private List<ShoppingCartListPOJO> shoppingCartListPOJOs;

	public boolean isChecked() {
		return checked;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public int getCheckedNum() {
		return checkedNum;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public List<ShoppingCartListPOJO> getShoppingCartListPOJOs() {
		return shoppingCartListPOJOs;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCheckedNum(int checkedNum) {
		this.checkedNum = checkedNum;
	}
}
