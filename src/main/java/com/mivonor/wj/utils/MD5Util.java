package com.mivonor.wj.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 字符串的MD5（32位小写）
     */
    public static String getMD5Format(String data) {
        MessageDigest digest = md5();
        return toHex(digest.digest(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件的MD5（32位小写），读取失败返回null
     */
    public static String generateFileMD5(String path) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            WJLog.e("generateFileMD5: " + e.getMessage());
            return null;
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
