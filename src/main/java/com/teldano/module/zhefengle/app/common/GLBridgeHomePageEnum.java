/*
 * Maps the index parameter of a homePage bridge link to a home tab; value holds the same number.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 桥接链接 homePage 的 index 参数对应的首页 tab
 */
public enum GLBridgeHomePageEnum {
    INDEX_TAB0(0),
    INDEX_TAB1(1),
    INDEX_TAB2(2),
    INDEX_TAB3(3),
    INDEX_TAB4(4);

    public final int value;

    GLBridgeHomePageEnum(int index) {
        this.value = index;
    }

    /**
     * 0-4 对应各 tab，其他值（包括解析失败的 0 以外的数）回到第一个 tab
     */
    public static GLBridgeHomePageEnum valueOf(int index) {
        // Overloads the enum's valueOf(String) with an int version: 1 to 4 pick their tab, and any
        // other number, such as 7 or -1, gives INDEX_TAB0.
        switch (index) {
            case 1:
                return INDEX_TAB1;
            case 2:
                return INDEX_TAB2;
            case 3:
                return INDEX_TAB3;
            case 4:
                return INDEX_TAB4;
            default:
                return INDEX_TAB0;
        }
    }
}
