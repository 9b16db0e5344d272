/*
 * Produces a bounded random integer with a floor of 5.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.Random;

/**
 *
 * 随机数工具类
 *
 */
public class GLRandomUtil {

    private static final String TAG = "GLRandomUtil";

    private GLRandomUtil() {
    }

    /**
     * 获取随机数
     *
     * @param start 开始数
     * @param end   结束数
     * @return 返回随机数
     */
    public static int getRandomValue(int start, int end) {
        // Example with start 3 and end 10: nextInt(10) gives 0..9, modulo 8 gives 0..7, and adding
        // 3 gives 3..10, with 3 or 4 then raised to 5. A start of 0 or below becomes 1, which
        // keeps end positive for nextInt.
        if (start <= 0) {
            start = 1;
        }
        if (end <= start) {
            end = start;
        }

        int ret = new Random().nextInt(end);
        ret = ret % (end - start + 1) + start;
        if (ret < 5) {
            ret = 5;
        }
        GLLog.trace(TAG, "生成的随机数为：" + ret);
        return ret;
    }
}
