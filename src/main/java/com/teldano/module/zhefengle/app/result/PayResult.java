package com.teldano.module.zhefengle.app.result;

import java.io.Serializable;

public class PayResult implements Serializable {
	private String result;
	private String resultStatus;

	// TODO ctor ['Map<String,String>']
	// TODO ctor ['String']
	public String getResult() {
		return result;
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
