/*
 * Two page kinds, H5 and native, with codes 1 and 2 in value.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 描述：页面类型
 */
public enum GLPageTypeEnum {
    H5PAGE(1),//H5页面
    NATIVEPAGE(2);//原生页面

    public final int value;

    GLPageTypeEnum(int value) {
        this.value = value;
    }

}
