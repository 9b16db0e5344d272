/*
 * One price history point: an int time, a double price and a tip string.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class HistoryPricePOJO implements Serializable {
	private int time;
	private double price;
	private String tip;

	public int getTime() {
		return time;
	}

	public double getPrice() {
		return price;
	}

	public String getTip() {
		return tip;
	}
}
