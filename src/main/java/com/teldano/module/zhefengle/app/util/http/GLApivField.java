/*
 * Integer API version numbers for individual endpoints, held as public static final constants.
 * Being compile-time constants, they are inlined into classes that read them, so a change takes
 * effect only once those classes are recompiled.
 */
package com.teldano.module.zhefengle.app.util.http;

/**
 * 各个接口api版本号 参数
 *
 */

public final class GLApivField {


    public static final int ITEM_DETAIL_API_V = 3;

    public static final int ITEM_TRANS_API_V = 3;

    public static final int HAI_TAO_DETAIL_API_V = 12;

    public static final int SHOW_PRODUCT_COMMENT_LIST_API_V = 3;

    public static final int GET_INFO_SHOW_PRODUCT_API_V = 4;

    public static final int ITEM_JUNTUAN_LIST_API_V = 4;

    public static final int MEIQUAN_EXPERIENCE_LIST_API_V = 4;

    public static final int GOODS_DETAIL_API_V = 1;

    public static final int BOOT_API_V = 3;

    public static final int INDEX_TAB_API_V = 15;

    public static final int CART_LIST_API_V = 1;

    public static final int ORDER_API_V = 4;
}
