/*
 * Shared constants: the three connect-state codes that MoYuMsgDispatcher compares incoming
 * statuses against, and a default reconnect interval.
 */
package com.mivonor.im2.config;

public class MoYuConfig {
    /**
     * Socket连接状态: 连接中状态
     */
    public static final int CONNECT_STATE_CONNECTING = 0;
    /**
     * Socket连接状态: 连接成功
     */
    public static final int CONNECT_STATE_SUCCESSFUL = 1;
    /**
     * Socket连接状态: 连接错误
     */
    public static final int CONNECT_STATE_FAILURE = -1;

    /**
     * 默认重连socket的时间间隔
     */
    public final static int DEFAULT_RECONNECT_INTERVAL = 3000;


}
