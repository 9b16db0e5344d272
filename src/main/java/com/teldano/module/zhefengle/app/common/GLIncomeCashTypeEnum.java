/*
 * Income filter kinds, with ALL as 0 and the two income states as 1 and 2 in value.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 描述：收益类型
 */
public enum GLIncomeCashTypeEnum {

    ALL(0),//全部
    PREINCOME(1),//预计收益
    REALIZED_INCOME(2);      //已到账收益


    public final int value;

    GLIncomeCashTypeEnum(int value) {
        this.value = value;
    }
}
