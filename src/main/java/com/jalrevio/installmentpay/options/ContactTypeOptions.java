/*
 * Fixed label-to-code table for the contact relation picker: getOptions gives the picker its
 * labels, getCode turns the chosen label into its request code.
 */
package com.jalrevio.installmentpay.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 联系人关系: the labels shown in the picker and the code sent to the server for each.
 */
public class ContactTypeOptions {
    /**
     * LinkedHashMap keeps insertion order, so the picker lists labels in the order of the puts
     * below.
     */
    private static final Map<String, String> OPTIONS = new LinkedHashMap<>();

    static {
        OPTIONS.put("父母", "1");
        OPTIONS.put("配偶", "2");
        OPTIONS.put("子女", "3");
        OPTIONS.put("兄弟姐妹", "4");
        OPTIONS.put("朋友", "5");
        OPTIONS.put("同事", "6");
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
