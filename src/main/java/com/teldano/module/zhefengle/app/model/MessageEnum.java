/*
 * Maps message-center type names to their numeric msgTypeId through enum constants and a reverse
 * lookup by name.
 */
package com.teldano.module.zhefengle.app.model;

/**
 * 消息中心的消息类型（名称和msgTypeId）
 */
public enum MessageEnum {
    CUSTOMER_SERVICE("客服消息", 5);

    private final String name;
    private final int index;

    MessageEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * 按名称取msgTypeId，没有该名称时返回-1
     */
    public static int getIndex(String name) {
        // Linear scan over all constants; the constant's own name yields 5, while a null or
        // unknown name matches nothing and falls through to -1.
        for (MessageEnum type : values()) {
            if (type.name.equals(name)) {
                return type.index;
            }
        }
        return -1;
    }
}
