package com.teldano.module.zhefengle.app.util;

import java.util.Collection;

/**
 * 集合判空（同 GLListUtil.isEmpty）
 */
public class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return GLListUtil.isEmpty(collection);
    }
}
