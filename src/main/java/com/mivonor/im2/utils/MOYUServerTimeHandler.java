/*
 * Singleton that reports the local clock as server time plus a fixed default time difference; it
 * keeps no state of its own.
 */
package com.mivonor.im2.utils;

/**
 * 取服务端时间（用本机时间）；默认时间差用于首次拉取离线消息时覆盖两端时钟的偏差
 */
public class MOYUServerTimeHandler {

    /** 5 分钟 */
    private static final long DEFAULT_TIME_DIFF = 5 * 60 * 1000L;

    private static volatile MOYUServerTimeHandler instance;

    private MOYUServerTimeHandler() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static MOYUServerTimeHandler getInstance() {
        if (instance == null) {
            synchronized (MOYUServerTimeHandler.class) {
                if (instance == null) {
                    instance = new MOYUServerTimeHandler();
                }
            }
        }
        return instance;
    }

    public long getCurrentServerTime() {
        return System.currentTimeMillis();
    }

    public long getDefaultTimeDiff() {
        return DEFAULT_TIME_DIFF;
    }
}
