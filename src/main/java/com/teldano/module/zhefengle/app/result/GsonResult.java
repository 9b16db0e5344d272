/*
 * Gson model for the common response envelope; the JSON field "data" is bound to model, and code,
 * message and model are read through getters only.
 */
package com.teldano.module.zhefengle.app.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回结果：{"code":"success","message":"...","data":...}
 * code为状态（MySubscriber按"success"、"ERR_TOKEN_EXPIRED"等判断），message为提示文字，data为数据。
 */
public class GsonResult<T> implements Serializable {
	private String code;
	private String message;
	@SerializedName("data")
	private T model;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getModel() {
		return model;
	}
}
