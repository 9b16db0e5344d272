/*
 * Returns a random long in [1, Long.MAX_VALUE - 1], since nextLong excludes its upper bound.
 */
package com.mivonor.im2.utils;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtils {

    /**
     * 正的随机id（0 表示解析失败，不会返回）
     */
    public static long getRandomLongId() {
        return ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
    }
}
