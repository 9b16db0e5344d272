/*
 * Returns the lowercase hex MD5 digest of a string's UTF-8 bytes.
 */
package com.mivonor.moyu.uikit.http.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class MD5Util {

    /**
     * 字符串的MD5值(小写十六进制)
     */
    public static String getMD5Format(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null data throws NullPointerException at getBytes.
            byte[] bytes = md.digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // digits. So byte -1 gives "ff" and 10 gives "0a", and the result is always 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
