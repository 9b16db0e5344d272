package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartShopPOJO implements Serializable {
	private boolean checked;
	private String shopName;
	private String shopDesc;
	private int checkedNum;
	private String totalPrice;
	private List<String> shoppingCartListPOJOs;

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

	public String getTotalPrice() {
		return totalPrice;
	}

	public List<String> getShoppingCartListPOJOs() {
		return shoppingCartListPOJOs;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCheckedNum(int checkedNum) {
		this.checkedNum = checkedNum;
	}
}
