/*
 * Splits URLs into a base and decoded query parameters, and builds encoded query strings; it uses
 * UTF-8 and keeps the raw text when an escape is malformed.
 */
package com.teldano.module.zhefengle.app.retrofit;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 链接与参数的拆分、拼接
 */
public class UrlHelper {

    private static final String CHARSET = "UTF-8";

    private UrlHelper() {
    }

    /**
     * 取链接 '?' 之前的部分（去掉 '#' 之后的锚点）
     */
    public static String getUrlWithoutParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A '?' takes priority, and '#' is looked for only when there is no query: "a?b#c" and
        // "a#c" both give "a".
        int end = url.indexOf('?');
        if (end < 0) {
            end = url.indexOf('#');
        }
        return end < 0 ? url : url.substring(0, end);
    }

    /**
     * 链接中的查询参数（已解码），按出现顺序；没有参数时返回空 Map
     */
    public static Map<String, Object> getParamsInUrl(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int anchor = query.indexOf('#');
        if (anchor >= 0) {
            query = query.substring(0, anchor);
        }
        // Example: "x?a=1&b&c=%20#f" gives a="1", b="" and c=" "; a repeated key keeps its first
        // position but takes the last value.
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    /**
     * 拼成 k1=v1&k2=v2（值经 URL 编码），不带 '?'
     */
    public static String asUrlParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return builder.toString();
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys are written as given and only values are encoded; URLEncoder turns a space into
            // '+', and a null value becomes empty.
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String decode(String value) {
        try {
            // URLDecoder also turns '+' into a space.
            return URLDecoder.decode(value, CHARSET);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape, such as a lone '%', makes URLDecoder throw
            // IllegalArgumentException, and the undecoded text is returned instead.
            return value;
        }
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
