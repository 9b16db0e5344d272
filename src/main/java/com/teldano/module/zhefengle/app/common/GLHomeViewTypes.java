/*
 * Integer codes for home-page item kinds, such as modules, their parts, titles and spacers, held
 * as public constants in one class. No two constants share a value, so they can be told apart in
 * one switch. A new constant needs a number that is not already used.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 描述：首页受控模块的一些常量
 */
public class GLHomeViewTypes {

    public static final int ADVS_NEWS = 10011;

    /**
     * Each code from 100 to 108 equals 99 plus the GLModuleLayoutConst value with the matching
     * name; for example, TYPE_GRID is 104 and GRID is 5.
     */
    public static final int TYPE_NEW_PEOPLE = 100;        //1:新人礼
    public static final int TYPE_GOODS_SCROLL = 101;                //2:商品滚动
    public static final int TYPE_SINGLEIMAGE = 102;                    //3:单张图片
    public static final int TYPE_IMAGE_TIMER = 103;                    //4:广告
    public static final int TYPE_GRID = 104;                        //5:九宫格
    public static final int TYPE_CLOSET = 105;                        //6:衣柜
    public static final int TYPE_IMAGE_SCROLL = 106;                //7:图片滚动
    public static final int TYPE_MIX_GRID = 107;                    //8:混合型九宫格分组
    public static final int TYPE_MUTABLE_MIX_GRID = 108;            //9:可配置的混合型九宫格(混合型九宫格分组)
    public static final int TYPE_MUTABLE_MIX_GRID_DOUBLE = 109;                //可配置的混合型九宫格（图文混排）

    public static final int TYPE_MIX_GRID_ICON = 401;  //混合型九宫格icon
    public static final int TYPE_CLOSET_GOODS_MORE = 402;                //6:衣柜小编商品查看更多

    public static final int TYPE_ACTIVE_SHARE_TIME_LIMIT = 204;        //互动分享,邀请、限时
    public static final int TYPE_CLOSET_GOODS = 201;                //衣柜里面商品列表
    /**
     * Closet parts sit in the block 20001 to 20007, clear of the 2xx codes nearby.
     */
    public static final int TYPE_CLOSET_GOODS_1 = 20001;            //衣柜小编商品
    public static final int TYPE_CLOSET_GOODS_2 = 20002;            //衣柜搭配商品
    public static final int TYPE_CLOSET_GOODS_3 = 20003;            //衣柜品牌1概述商品
    public static final int TYPE_CLOSET_GOODS_4 = 20004;            //衣柜品牌1小编商品
    public static final int TYPE_CLOSET_GOODS_5 = 20005;            //衣柜品牌2概述商品
    public static final int TYPE_CLOSET_GOODS_6 = 20006;            //衣柜品牌2小编商品
    public static final int TYPE_CLOSET_GOODS_7 = 20007;            //衣柜品牌3概述商品
    public static final int TYPE_CLOSET_CLICK_MORE_URL = 202;        //衣柜查看更多
    public static final int TYPE_IMAGE_TIMER_CLICK_MORE_URL = 203;    //4:广告，类型4的点击更多


    /**
     * The values do not follow declaration order: 207 and 208 appear before 205 and 206. Read the
     * whole list before choosing a new number.
     */
    public static final int TYPE_SELLING_GOODS = 207;               //热销榜单
    public static final int TYPE_SELLING_GOODS_MORE = 208;               //热销榜单,更多

    public static final int TYPE_GROUP_BUY = 205;                    //拼团
    public static final int TYPE_GROUP_BUY_MORE = 206;                    //拼团，更多


    public static final int TYPE_RECOMMEND = 501;               //新的推荐

    /**
     * 5002 and 2002 are distinct from the closet code 20002, despite the similar digits.
     */
    public static final int TYPE_RECOMMEND_GOODS = 5002;  //猜你喜欢(为你推荐)
    public static final int TYPE_RECOMMEND_GOODS_MORE = 2002;  //猜你喜欢 更多

    public static final int TYPE_SCROLL_IMG = 210;  //滚动图片
    public static final int TYPE_TRIPLE_IMG = 209;  //三宫格
    public static final int TYPE_1COLUM_GOODS = 211;  //一列的商品


    /**
     * Layout spacers use the 1000 block.
     */
    public static final int TYPE_TOP_SPACE = 1000;                     //顶部留白
    public static final int TYPE_HOR_LINE = 1001;                     //水平方向的横线
    public static final int TYPE_HOR_SPACE = 1002;                     //水平距离

    /**
     * The title codes 6, 4 and 5 share values with CLOSET, IMAGE_TIMER and GRID in
     * GLModuleLayoutConst, so the two sets of constants must not be mixed in one switch.
     */
    public static final int TYPE_HEADER_TIELE = 6;
    public static final int TYPE_MODULE_TITLE = 4;
    public static final int TYPE_XIAO_BIAN_TITLE = 5;
}
