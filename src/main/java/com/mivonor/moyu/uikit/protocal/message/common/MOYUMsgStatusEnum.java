/*
 * Message send status with a fixed int per constant for storage; statusOfValue maps a stored int
 * back to a constant.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

/**
 * 消息发送状态，value 存入数据库
 */
public enum MOYUMsgStatusEnum {
    sending(0),
    success(1),
    fail(2);

    /**
     * The stored value, not the ordinal, identifies a status, so reordering the constants keeps
     * saved rows readable.
     */
    private final int value;

    MOYUMsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 数据库中的值 -> 状态，未知值按发送成功处理
     */
    public static MOYUMsgStatusEnum statusOfValue(int value) {
        // Linear scan over the three constants; the first one with a matching value wins.
        for (MOYUMsgStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        // For example, statusOfValue(7) returns success, so an unknown stored value shows as sent
        // rather than as failed.
        return success;
    }
}
