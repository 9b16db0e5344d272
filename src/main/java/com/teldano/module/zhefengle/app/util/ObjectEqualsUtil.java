/*
 * Null-safe equality in which two nulls match, and a combined hash of several values through
 * Arrays.hashCode.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.Arrays;

public class ObjectEqualsUtil {
    public static boolean equals(final Object o1, final Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static int hash(Object... objs) {
        return Arrays.hashCode(objs);
    }
}
