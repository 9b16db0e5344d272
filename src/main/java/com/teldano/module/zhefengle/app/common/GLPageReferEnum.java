/*
 * Kinds of page a user came from, each with its int code in value, plus valueOf to turn a code
 * back into a constant.
 */
package com.teldano.module.zhefengle.app.common;

/**
 * 描述：上一页面
 */
public enum GLPageReferEnum {

    /**
     * Code -1 is the fallback that valueOf returns for codes it does not match.
     */
    UNKNOWN(-1),//未知
    REFER_HOME(1),//首页
    REFER_AUTHOR_RECOMMEND(2),//作者推荐
    REFER_OVERSEAS(3),//海淘
    REFER_HOT_CATEGORY(4),//人气分类
    REFER_BRAND(5),//品牌
    REFER_SHOP(6),//优店
    REFER_SEARCH(7),//搜索
    REFER_WORTH_BUYING(8),//值得买
    REFER_LOVER_SHOW(9),//会员爱秀
    REFER_SHOPPING_CART(10),//购物车
    REFER_ORDER(11),//订单
    REFER_HAITAO_DETAIL(12),//海淘详情
    REFER_CHAT(13),//客服聊天页面
    REFER_CUSTOMER_SERVICE(14);//客服首页

    public final int value;

    GLPageReferEnum(int value) {
        this.value = value;
    }

    /**
     * Int overload beside the built-in valueOf(String). Codes 1 to 13 map to their constants, and
     * anything else, for example 0 or 15, returns UNKNOWN.
     */
    public static GLPageReferEnum valueOf(int type) {
        switch (type) {
            case 1:
                return REFER_HOME;
            case 2:
                return REFER_AUTHOR_RECOMMEND;
            case 3:
                return REFER_OVERSEAS;
            case 4:
                return REFER_HOT_CATEGORY;
            case 5:
                return REFER_BRAND;
            case 6:
                return REFER_SHOP;
            case 7:
                return REFER_SEARCH;
            case 8:
                return REFER_WORTH_BUYING;
            case 9:
                return REFER_LOVER_SHOW;
            case 10:
                return REFER_SHOPPING_CART;
            case 11:
                return REFER_ORDER;
            case 12:
                return REFER_HAITAO_DETAIL;
            case 13:
                return REFER_CHAT;
            default:
                return UNKNOWN;
        }
    }

}
