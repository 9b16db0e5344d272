/*
 * Decodes Base64 text with Android's DEFAULT flags; malformed input makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.mivonor.im2.utils;

import android.util.Base64;

public class Base64Util {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
