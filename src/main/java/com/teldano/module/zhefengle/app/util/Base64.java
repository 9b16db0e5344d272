package com.teldano.module.zhefengle.app.util;

/**
 * Base64 编解码（标准字母表不换行；URL 安全字母表解码）
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 空字符串得到长度为 0 的数组
     */
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    /**
     * URL 安全的 Base64（'-'、'_'，可无补位）解码，内容为空、不合法或解不出任何字节（如 "%%%"）时返回 null
     */
    public static byte[] decodeUrlSafe(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = android.util.Base64.decode(data, android.util.Base64.URL_SAFE);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
