/*
 * Keeps the first three and last four characters, so a 14-character "+8613812345678" becomes
 * "+86****5678"; null becomes "".
 */
package com.jalrevio.installmentpay.util;

/**
 * 手机号中间四位打码：13812345678 -> 138****5678；不足 11 位原样返回。
 */
public class PhoneMasker {

    public static String mask(String phone) {
        if (phone == null || phone.length() < 11) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
