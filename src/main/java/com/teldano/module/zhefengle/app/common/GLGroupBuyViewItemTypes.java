/*
 * Four distinct integer codes, 1000 to 1003, that name item types for group-buy views.
 */
package com.teldano.module.zhefengle.app.common;

public class GLGroupBuyViewItemTypes {
    public static final int TYPE_TOP_SPACE = 1000;
    public static final int TYPE_POSTER = 1001;
    public static final int TYPE_ORDER_BY = 1002;
    public static final int TYPE_TIME_DOWN = 1003;
}
