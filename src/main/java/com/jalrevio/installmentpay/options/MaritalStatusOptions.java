/*
 * Fixed label-to-code table for the marital status picker; getOptions keeps the listed order and
 * getCode maps a label back to its code.
 */
package com.jalrevio.installmentpay.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 婚姻状况: the labels shown in the picker and the code sent to the server for each.
 */
public class MaritalStatusOptions {
    private static final Map<String, String> OPTIONS = new LinkedHashMap<>();

    static {
        // Codes here are two-digit, "10" to "40", unlike the single-digit codes of the other
        // option tables.
        OPTIONS.put("未婚", "10");
        OPTIONS.put("已婚", "20");
        OPTIONS.put("离异", "30");
        OPTIONS.put("丧偶", "40");
    }

    public static ArrayList<String> getOptions() {
        return new ArrayList<>(OPTIONS.keySet());
    }

    /**
     * Code of a label; null for a label not in the list.
     */
    public static String getCode(String label) {
        return OPTIONS.get(label);
    }
}
