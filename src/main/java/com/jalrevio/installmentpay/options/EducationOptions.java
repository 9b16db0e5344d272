/*
 * Fixed label-to-code table for the education picker, from highest degree down; getOptions lists
 * the labels, getCode maps the picked one to its code.
 */
package com.jalrevio.installmentpay.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文化程度: the labels shown in the picker and the code sent to the server for each.
 */
public class EducationOptions {
    private static final Map<String, String> OPTIONS = new LinkedHashMap<>();

    static {
        OPTIONS.put("博士及以上", "1");
        OPTIONS.put("硕士", "2");
        OPTIONS.put("本科", "3");
        OPTIONS.put("大专", "4");
        OPTIONS.put("高中及以下", "5");
    }

    public static ArrayList<String> getOptions() {
        // A fresh list on each call, so a caller editing it leaves the table untouched.
        return new ArrayList<>(OPTIONS.keySet());
    }

    /**
     * Code of a label; null for a label not in the list.
     */
    public static String getCode(String label) {
        return OPTIONS.get(label);
    }
}
