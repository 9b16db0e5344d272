/*
 * Joins the non-null arguments with a separator.
 */
package com.mivonor.moyu.uikit.utils;

/**
 * 字符串工具
 */
public class MOYUStringUtil {

    /**
     * 用分隔符拼接参数，null 参数跳过
     */
    public static String formatArgIgnoreNull(String separator, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            // The separator goes before each kept argument except the first, so (",", "a", null,
            // "b") gives "a,b".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(arg);
        }
        return sb.toString();
    }
}
