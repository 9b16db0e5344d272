/*
 * Fixed label-to-code table for the monthly income picker, ordered from lowest band to highest;
 * codes run "1" to "5".
 */
package com.jalrevio.installmentpay.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 收入水平（月）: the labels shown in the picker and the code sent to the server for each.
 */
public class IncomeOptions {
    private static final Map<String, String> OPTIONS = new LinkedHashMap<>();

    static {
        OPTIONS.put("3000元以下", "1");
        OPTIONS.put("3000-5000元", "2");
        OPTIONS.put("5000-8000元", "3");
        OPTIONS.put("8000-12000元", "4");
        OPTIONS.put("12000元以上", "5");
    }

    public static ArrayList<String> getOptions() {
        return new ArrayList<>(OPTIONS.keySet());
    }

    /**
     * Code of a label; null for a label not in the list.
     */
    public static String getCode(String label) {
        // Lookup is by exact label text, e.g. "3000-5000元" gives "2", while the same band written
        // with other spacing gives null.
        return OPTIONS.get(label);
    }
}
