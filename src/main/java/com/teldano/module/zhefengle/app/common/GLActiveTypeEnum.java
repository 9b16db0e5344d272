/*
 * Maps integer activity-type codes to enum constants and display labels; codes 4 and 5 get their
 * own constants, and any other code falls back to UNKONW, whose label is empty.
 */
package com.teldano.module.zhefengle.app.common;

public enum GLActiveTypeEnum {
    UNKONW(-1),
    ACTIVE_SHARE_LIMIT(4),
    ACTIVE_GROUP_BUY(5);

    public final int value;

    GLActiveTypeEnum(int type) {
        this.value = type;
    }

    /**
     * This overloads the built-in valueOf(String). For example, valueOf(5) gives ACTIVE_GROUP_BUY,
     * while valueOf(-1) or valueOf(7) both give UNKONW.
     */
    public static GLActiveTypeEnum valueOf(int type) {
        switch (type) {
            case 4:
                return GLActiveTypeEnum.ACTIVE_SHARE_LIMIT;
            case 5:
                return GLActiveTypeEnum.ACTIVE_GROUP_BUY;
            default:
                return UNKONW;
        }
    }

    public String readableName() {
        switch (this.value) {
            case 4:
                return "限时免邮";
            case 5:
                return "限时组团";
            default:
                return "";
        }
    }
}
