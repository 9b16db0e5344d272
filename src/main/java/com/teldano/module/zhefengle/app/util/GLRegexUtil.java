/*
 * Checks whether a string is an http or https link.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则判断
 */
public class GLRegexUtil {

    /**
     * (?i) makes the scheme case-insensitive, and \S+ requires at least one character after ://
     * with no whitespace anywhere in it.
     */
    private static final Pattern HTTP_URL = Pattern.compile("^(?i)https?://\\S+$");

    private GLRegexUtil() {
    }

    /**
     * 是否为 http/https 链接
     */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && HTTP_URL.matcher(url.trim()).matches();
    }
}
