/*
 * Describes one currency by display name, symbol and ccy code string, all read-only strings.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CurrencyPOJO implements Serializable {
	private String name;
	private String symbol;
	private String ccy;

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getCcy() {
		return ccy;
	}
}
