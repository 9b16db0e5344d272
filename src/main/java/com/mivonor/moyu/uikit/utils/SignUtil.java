/*
 * Computes an MD5 request signature. Parameters are sorted by key, with the sign key and null
 * values dropped, and joined as k=v pairs with &. That string is then combined with the app id,
 * the body and the secret before hashing.
 */
package com.mivonor.moyu.uikit.utils;

import android.text.TextUtils;

import com.mivonor.moyu.uikit.http.util.MD5Util;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {
    public static String md5Sign(String appkey, String secret, Map<?, ?> params, Object body) {
        return md5Sign(appkey, secret, null, params, body);
    }

    public static String md5Sign(String appId, String appSecret, String ep, Map<?, ?> params, Object body) {
        // Sorting by key makes the result independent of the caller's map order. The keys must be
        // mutually comparable, and params must not be null.
        TreeMap paraMap = new TreeMap(params);
        StringBuilder paraSB = new StringBuilder();
        Set<Map.Entry<?, ?>> entries = paraMap.entrySet();
		for (Map.Entry<?, ?> entry : entries) {
			String k = String.valueOf(entry.getKey());
			if ("sign".equalsIgnoreCase(k)) {
				continue;
			}
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (paraSB.length() > 0) {
				paraSB.append("&");
			}
			String v = null;
			// A one-element array is unwrapped, so {"id": new String[]{"7"}} gives id=7. A null
			// element, like an empty value, gives id=.
			if (value.getClass().isArray() && Array.getLength(value) == 1) {
				Object x = Array.get(value, 0);
				v = x == null ? null : x.toString();
			} else {
				v = entry.getValue().toString();
			}
			paraSB.append(k)
					.append("=")
					.append(TextUtils.isEmpty(v) ? "" : v);
		}

		// When ep is given it is put in front of appSecret. The four-argument overload passes
		// null, so only appSecret is used.
		String codeString = MOYUStringUtil.formatArgIgnoreNull("", appId, paraSB.toString(), body, (ep == null ? "" : ep) + appSecret);
		return MD5Util.getMD5Format(codeString);
    }

    /**
     * md5加密新版本
     */
    public static String md5SignNew(String appId, String appSecret) {
        String codeString = appId + appSecret;
        return MD5Util.getMD5Format(codeString);
    }



}
