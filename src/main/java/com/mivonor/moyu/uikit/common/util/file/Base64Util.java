/*
 * Encodes bytes as one Base64 string with NO_WRAP, so no line breaks appear.
 */
package com.mivonor.moyu.uikit.common.util.file;

import android.util.Base64;

/**
 * Base64 编码(不换行)
 */
public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
