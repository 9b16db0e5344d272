/*
 * Holds the resultStatus and result fields of a pay result, parsed either from a key/value map or
 * from the older semicolon-separated string; fields that are absent or cannot be parsed stay null.
 */
package com.teldano.module.zhefengle.app.result;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus（"9000"成功，"8000"确认中）和result。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	/**
	 * 新版SDK返回的Map结果
	 */
	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	/**
	 * 旧版SDK返回的字符串结果：resultStatus={9000};memo={...};result={...}
	 */
	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; other items, such
			// as memo, are ignored.
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		// The value lies between the prefix and the last '}'. For "resultStatus={9000}", start is
		// 0, the prefix is 14 characters, end is 18, and the result is "9000".
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return null;
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
