package com.mivonor.moyu.uikit.api.core;

/**
 * UIKit 配置项
 */
public class MOYUUIKitOptions {
    // 收到的消息气泡背景，0 使用默认
    public int messageLeftBackground = 0;
    // 发出的消息气泡背景，0 使用默认
    public int messageRightBackground = 0;
}
