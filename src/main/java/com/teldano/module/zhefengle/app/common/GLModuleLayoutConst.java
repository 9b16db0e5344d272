/*
 * Home-page module layout codes, kept as int constants in a final class.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 描述：首页模块布局常量
 */
public final class GLModuleLayoutConst {
    //1/新人礼
    @Deprecated
    public static final int NEW_PEOPLE_TYPE = 1;
    public static final int GOODS_SCROLL = 2;
    public static final int SINGLEIMAGE = 3;
    public static final int IMAGE_TIMER = 4;
    public static final int GRID = 5;
    public static final int CLOSET = 6;
    public static final int IMAGE_SCROLL = 7;
    /**
     * 混合型九宫格分组
     */
    public static final int MIX_GRID = 8;
    /**
     * 可配置的混合型九宫格(混合型九宫格分组)
     */
    public static final int MUTABLE_MIX_GRID = 9;
    /**
     * 互动分享(分享有限)
     */
    public static final int ACTIVITY_SHARE_TIME_LIMIT = 10;//互动分享
    /**
     * 拼团
     */
    public static final int GROUP_BUY = 11;      //拼团
    /**
     * 热销商品
     */
    public static final int SELLING_GOODS = 12;      //热销商品
    /**
     * 三张图
     */
    public static final int TRIPLE_IMG = 18;  //三张图
    /**
     * Including TRIPLE_IMG above, the codes after 12 are declared as 18, 17, 16 and 19, and 13 to
     * 15 are not defined here. Read the whole list before adding a code.
     */
    public static final int LAYOUT_TOP_NEWS = 17;
    public static final int RECOMMEND_GOODS = 16;  //推荐商品
    public static final int SCROLL_IMG = 19;
}
