/*
 * Computes MD5 digests and renders them as hex. getMessageDigest and md5 give lowercase text for a
 * byte array or a string, while md5File streams a file in 1024-byte chunks and formats the result
 * through toHexString in uppercase. Each digest method returns null when hashing or reading fails.
 */
package com.teldano.module.zhefengle.app.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法
 */
public final class MD5Util {
    /**
     * Uppercase digits used by toHexString; getMessageDigest has its own lowercase table.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            // Each byte becomes two characters, so a 16-byte digest gives 32.
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte widens with sign extension, but the mask keeps only the high nibble:
                // 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];

            }
            return new String(str);
        } catch (Exception e) {
        }
        // Any exception during hashing ends here as null.
        return null;
    }


    /**
     * md5加密
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // 定义一个字节数组
        byte[] secretBytes = null;
        // str.getBytes() uses the platform default charset, so the digest of non-ASCII text
        // depends on that charset.
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 对字符串进行加密
            md.update(str.getBytes());
            // 获得加密后的数据
            secretBytes = md.digest();
            // 将加密后的数据转换为16进制数字
            StringBuffer md5code = new StringBuffer("");
            // 将消息摘要转为字符串
            int i;
            for (byte secretByte : secretBytes) {
                // Example: byte -85 becomes 171 and is written as "ab"; byte 5 is below 16, gets a
                // leading zero and is written as "05".
                i = secretByte;
                if (i < 0) {
                    // 负数转正
                    i += 256;
                }
                if (i < 16) {
                    // 不足两位补0
                    md5code.append("0");
                }
                md5code.append(Integer.toHexString(i));
            }
            return md5code.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte element : b) {
            // Masking before the shift keeps sign bits out of the high nibble: 0xAB gives 'A' and
            // then 'B'.
            sb.append(HEX_DIGITS[(element & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[element & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 该方法可以验证一个文件的MD5值，
     * 比较这个验证后的MD5和之前生成的MD5
     * 以验证文件完整性.
     *
     * @param filePath
     * @return
     */
    public static String md5File(String filePath) {
        byte[] buffer = new byte[1024];
        String algorithm = "MD5";

        int len;
        try {
            // inputStream
            InputStream in = new FileInputStream(filePath);
            // get a messageDigest with MD5 algorithm
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.reset();
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                // update messageDigest
                messageDigest.update(buffer, 0, len);
            }
            in.close();
            // toHexString
            return toHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
