/*
 * Splits a query-style string into a map sorted by key.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.Map;
import java.util.TreeMap;

public class SpliterUtil {
	
	public SpliterUtil() {

	}
	
	/**
	 * 将无序的url参数分割到Map中
	 * @param url 形如 pid=2&code=abc
	 */
	public static Map<String, String> splitUrlMap(String url) {
		// "pid=2&code=abc" gives {code=abc, pid=2}; a repeated key keeps its last value.
		String pre[] = url.split("\\&");
		Map<String, String> map = new TreeMap<String, String>();
		String temp[];//key=value
		for (String str : pre) {
			 temp = str.split("\\=");
			 // "a=b=c" keeps only b; "key=" and "key" both map to an empty string.
			 if (temp.length > 1) {
				 map.put(temp[0], temp[1]);
			 } else {
				 //key= 或无等号
				 map.put(temp[0], "");
			 }
		}
		return map;
	}
}
