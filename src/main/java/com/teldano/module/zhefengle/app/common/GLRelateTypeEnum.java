/*
 * Jump targets, such as goods, brands, web pages, lists and dialogs, each with an int code in
 * value, plus valueOf to turn a code into a constant. The codes are spread from -1 to 99 with
 * gaps, and declaration order does not follow them. Compare value or use valueOf rather than
 * ordinal().
 */
package com.teldano.module.zhefengle.app.common;

public enum GLRelateTypeEnum {
    /**
     * Codes 1 to 28 run consecutively; 29, 31 to 81 and 85 are not assigned.
     */
    GOODS_DETAIL(1),            // 商品
    BRAND(2),                 // 品牌
    WEB(3),                   // 原生app h5页面
    FIRST_CATEGORY(4),        // 一级分类
    SECOND_CATEGORY(5),       // 二级分类
    AUTHOR_REC(6),            // 作者推荐
    BEST_POSTS_DETAIL(7),     // 值得买详情
    LOVE_POST_DETAIL(8),      // 爱秀详情
    SOCIAL_USER_CENTER(9),    // 用户中心
    SHOP(10),                 // 优店详情
    KEYWORD(11),              // 搜索关键字
    LOGIN(12),                // 登录
    WORTHY_DETAIL(13),        // 值得评论详情页
    SHOPPING_CART(14),        // 购物车
    COUPON_CODE(15),          // 优惠码页面
    WORTHY_COMMENT_DETAIL(16),// 值得评论列表页主页
    SNYC_ACTIVITY(17),             // 刷新首页商品
    MASK_KEY(18),             // 遮蔽key
    ORDER_DETAIL(19),            // 订单详情
    NATIONAL_PAVILION(20),    // 国家馆
    SYSTEM_BROWSER(21),       // 系统浏览器
    JUNTUAN_TOPIC_DETAIL(22), //GL_浏览雷达话题
    RECOMMEND_LIST(23), // 推荐
    ACTIVE_LIST(24), // 定时定量营销活动列表
    ORDER_LIST(25), // 跳转至订单列表
    USER_FAVORITES(26), // 跳转至我的收藏列表
    SPECIAL_ACTIVITY(27), // 跳转至某一个专有的专题，这个专题有指定的类型
    WX_MINIPROGRAM(28),//跳转至微信小程序
    SHOW_DIALOG(30),//提示弹框，支持图片和文本
    /**
     * From here the codes jump to the 80s and 90s, and 82 and 83 are declared last.
     */
    CUT_PRICE(84),//砍价
    INCOME(86),//跳转至收益明细()
    ALL_BRAND(87),//跳转至全部品牌页面
    BRAN_DETAIL(88),//跳转品牌详情
    ALL_SHOP(89),//跳转各种店铺页面
    SHOP_DETAIL(90),//跳转各种店铺详情页
    CONTACT_SERVICE(91),//联系客服页面
    ADDRESS(92),//跳转至地址
    HOME_PAGE(93),//跳转首页
    MY_GROUP_BUY(94),//跳转了我的拼团
    GROUP_BUY_LIST(95),//跳转了拼团列表
    VIP_PACKAGE(96),//跳转至VIP权益购买页面
    VIP_CENTER(97),//跳转至VIP权益中心
    /**
     * Deprecated, yet valueOf still returns it for 98, so removing it also means removing that
     * case.
     */
    @Deprecated
    HOME_TAB(98),//跳转至首页tab
    COUPON(99), //跳转至个人中心的优惠券
    /**
     * Fallback for any code valueOf does not match. It is declared between other constants, so its
     * ordinal says nothing about its code.
     */
    UNKOWN(-1),              //未知
    GET_COUPON(83), //领券详情
    GET_COUPON_NEW(82);//领券报表（商品列表）


    /**
     * The int code that valueOf matches on. Unlike ordinal(), it stays fixed if the constants are
     * reordered.
     */
    public final int value;

    GLRelateTypeEnum(int value) {
        this.value = value;
    }

    /**
     * The cases are not in numeric order but cover every constant's value, so valueOf(c.value)
     * returns c for each constant; -1 reaches UNKOWN through the default. Unassigned codes, for
     * example 29 or 85, also give UNKOWN. A new constant needs its own case here, or it will
     * resolve to UNKOWN.
     */
    public static GLRelateTypeEnum valueOf(int type) {
        switch (type) {
            case 1:
                return GOODS_DETAIL;
            case 30:
                return SHOW_DIALOG;
            case 2:
                return BRAND;
            case 87:
                return ALL_BRAND;
            case 88:
                return BRAN_DETAIL;
            case 3:
                return WEB;
            case 4:
                return FIRST_CATEGORY;
            case 5:
                return SECOND_CATEGORY;
            case 6:
                return AUTHOR_REC;
            case 7:
                return BEST_POSTS_DETAIL;
            case 8:
                return LOVE_POST_DETAIL;
            case 9:
                return SOCIAL_USER_CENTER;
            case 10:
                return SHOP;
            case 89:
                return ALL_SHOP;
            case 90:
                return SHOP_DETAIL;
            case 11:
                return KEYWORD;
            case 12:
                return LOGIN;
            case 13:
                return WORTHY_DETAIL;
            case 14:
                return SHOPPING_CART;
            case 15:
                return COUPON_CODE;
            case 16:
                return WORTHY_COMMENT_DETAIL;
            case 17:
                return SNYC_ACTIVITY;
            case 18:
                return MASK_KEY;
            case 19:
                return ORDER_DETAIL;
            case 20:
                return NATIONAL_PAVILION;
            case 21:
                return SYSTEM_BROWSER;
            case 22:
                return JUNTUAN_TOPIC_DETAIL;
            case 23:
                return RECOMMEND_LIST;
            case 24:
                return ACTIVE_LIST;
            case 25:
                return ORDER_LIST;
            case 26:
                return USER_FAVORITES;
            case 27:
                return SPECIAL_ACTIVITY;
            case 28:
                return WX_MINIPROGRAM;
            case 84:
                return CUT_PRICE;
            case 82:
                return GET_COUPON_NEW;
            case 83:
                return GET_COUPON;
            case 86:
                return INCOME;
            case 91:
                return CONTACT_SERVICE;
            case 92:
                return ADDRESS;
            case 93:
                return HOME_PAGE;
            case 94:
                return MY_GROUP_BUY;
            case 95:
                return GROUP_BUY_LIST;
            case 96:
                return VIP_PACKAGE;
            case 97:
                return VIP_CENTER;
            case 98:
                return HOME_TAB;
            case 99:
                return COUPON;
            default:
                return UNKOWN;

        }
    }


}
