/*
 * Holds app-wide constants: server base addresses, debug switches, storage folder names, intent
 * extra keys, activity request codes, payment-method codes, list limits and web page addresses.
 * Most fields are static finals. The two base addresses and VERSION_IDENTIFIER are plain static
 * fields that other code can reassign. Several numeric groups reuse the same values, so a code
 * means something only together with the place it is used. The web addresses at the end are passed
 * through StringUtils.replaceH5Url once, while the class is initialised.
 */
package com.teldano.module.zhefengle.app.common;

import com.teldano.module.zhefengle.app.util.StringUtils;

/**
 * 系统公共定义
 *
 */
public final class GLConst {

    /**
     * Not final, so it can be reassigned at run time, and each read sees the current value.
     */
    public static String HTTP_API_URL = "http://api.shop.example/";

    /**
     * These are compile-time constants, so classes that read them keep the value they were built
     * with and must be rebuilt after a change.
     */
    public static final boolean IS_LOG = false;
    public static final boolean IS_SHOW_MARKET_LOGO = false;
    public static final boolean IS_TEST_KEY_STORE = false;
    public static final boolean IS_TEST2_KEY_STORE = false;

    /**
     * 声明SD卡的主目录
     */
    public static final String SD_FOLDER = "zfl";

    public static final String TEMP_FOLDER = "temp";
    public static final String TEMP_FILTER_FOLDER = "tempFilter";

    public static final String HTML_RES_FOLDER = "htmlRes";
    // home 五个tab
    public static final int TAB1 = 0;
    /**
     * The five home tabs use indexes 0 to 4 in order, with the centre tab at index 2.
     */
    public static final int TAB2 = 1;
    public static final int TAB3_CENTER = 2;
    public static final int TAB4 = 3;
    public static final int TAB5 = 4;

    /**
     * General small numbers shared by unrelated code. NEW_FRIEND and MIN_LIMIT both equal 4, so
     * they cannot tell cases apart from each other.
     */
    public static final int NONE = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int NEGATIVE = -1;
    public static final int NEW_FRIEND = 4;
    public static final int MIN_LIMIT = 4;

    public static final String TOGGLE_PERSONALISE = "toggle_personalise";
    public static final String MOYU_UNREAD = "moyu_unread";

    public static final int MAX_MSG_COUNT = 99;
    /**
     * 海淘圈留言最大长度
     */
    public static final int MAX_CONNENT_COUNT = 140;

    /**
     * ZUI_IN limits: a comment may be at most 255 long, and a page holds 20 entries.
     */
    public static final int ZUI_IN_MAX_COMMENT_LENGTH = 255;
    public static final int ZUI_IN_PAGE_SIZE = 20;
    ///////////////////
    public static final int AT_TYPE = 1;
    /**
     * AT_TYPE, ZAN_TYPE and TALK_TYPE take the distinct values 1, 2 and 3.
     */
    public static final int ZAN_TYPE = 2;
    public static final int TALK_TYPE = 3;

    /**
     * No other request code in this class uses 1016.
     */
    public static final int REQUEST_AT_FOCUSACT = 1016;
    /**
     * Intent extra keys. The sender and the receiver must use the same constant for a value to
     * arrive.
     */
    public static final String INTENT_PARAM = "param-value";
    public static final String INTENT_PARAM1 = "param-value1";
    public static final String INTENT_PARAM2 = "param-value2";
    public static final String INTENT_PARAM3 = "param-value3";
    public static final String INTENT_PARAM4 = "param-value4";
    public static final String INTENT_PARAM_VIEW_PAGE = "param-value-viewpage";
    /**
     * UTF-8 is a standard charset name that every Java platform supports.
     */
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * 海外代购 or 海淘购物部分
     */
    public static final int CAR_MIN_LIMIT = 19;
    public static final int MAX_DISABLED_GOODS_COUNT = 10;// 失效商品的显示最大条数10
    public static final int MAX_DEL_DISABLED_GOODS_COUNT = 4;


    /**
     * Payment-method codes. The values skip 4 and 6, so the set is not a contiguous range.
     */
    public static final int ORDER_ALIPAY = 1;
    public static final int ORDER_WXPAY = 2;
    public static final int ORDER_UNIONPAY = 3;
    /**
     * 连连银通支付
     */
    public static final int ORDER_JALREVIO = 5;
    /**
     * 小程序支付
     */
    public static final int ORDER_MINIPAY = 7;
    /**
     * 支付宝wap
     */
    public static final int ORDER_ALIPAYWEB = 8;
    /**
     * 支付宝app
     */
    public static final int ORDER_ALIPAYAPP = 9;


    /**
     * 加入购物车
     */
    public static final int ORDER_BUY_CART_SETTLEMENT = 1000;
    /**
     * 立即购买
     */
    public static final int ORDER_BUY_DETAIL = 1001;

    /**
     * 海淘部分Activity请求code
     */
    public static final int REQUEST_CODE_USER_CENTER = 1;
    /**
     * The login codes further down fill gaps in this series: REQUEST_LOGIN_OR_REGISTER takes 4 and
     * REQUEST_LOGIN_OR_REGISTER_FROM_USERCENTER takes 14.
     */
    public static final int REQUEST_CODE_USER_SETTINGS = 2;
    public static final int REQUEST_CODE_SHOPPING_CART = 3;
    public static final int REQUEST_CODE_SHOPPING_CART_FRAGMENT = 5;
    public static final int REQUEST_CODE_ORDER_DETAIL = 6;
    public static final int REQUEST_CODE_EXPRESS_DETAIL = 7;
    public static final int REQUEST_CODE_PERMISSION = 8;
    public static final int REQUEST_CODE_JUN_TUAN = 9;
    public static final int REQUEST_CODE_JUN_TUAN_MSG = 10;
    public static final int REQUEST_CODE_ZUI_IN = 11;
    public static final int REQUEST_CODE_ZUI_IN_MSG = 12;
    public static final int REQUEST_CODE_VERIFY_MSG = 13;
    /**
     * 1001 and 1002 are also held by ORDER_BUY_DETAIL, OPEN_ALBUM_FOR_CLEVER and the user-centre
     * codes, so these can only be told apart by context.
     */
    public static final int PAY_REQUEST_ORDER_LIST = 1001;
    public static final int PAY_REQUEST_ORDER_DETAIL = 1002;


    /**
     * 订单列表请求
     */
    public static final int REQUEST_ORDER_LIST_DEFAULT = 1;
    public static final int REQUEST_ORDER_LIST_REFRESH = 2;

    /**
     * Each value from 1001 to 1019 appears once in this group except 1016, which
     * REQUEST_AT_FOCUSACT uses. REQUEST_USER_COLLECT continues the group with 1020.
     */
    public static final int REQUEST_USER_CENTER_ALL_ORDER = 1005;
    public static final int REQUEST_USER_CENTER_COMPLETED = 1009;
    public static final int REQUEST_USER_CENTER_CUSTOMER_SERVICE = 1011;
    public static final int REQUEST_USER_CENTER_FEEDBACK = 1012;
    public static final int REQUEST_USER_CENTER_GROUP_PURCHASING = 1019;
    public static final int REQUEST_USER_CENTER_INFO = 1013;
    public static final int REQUEST_USER_CENTER_IINBOUND = 1008;
    public static final int REQUEST_USER_CENTER_MEMBER_SHIP = 1017;
    public static final int REQUEST_USER_CENTER_MY_MSG = 1015;
    public static final int REQUEST_USER_CENTER_MY_VIP = 1018;
    public static final int REQUEST_USER_CENTER_PEIINDING_PAYMENT = 1006;
    public static final int REQUEST_USER_CENTER_SETTING = 1014;
    public static final int REQUEST_USER_CENTER_SHIPPING_ADDRESS = 1010;
    public static final int REQUEST_USER_CENTER_SHOU_YI = 1002;
    public static final int REQUEST_USER_CENTER_SHOP_CART = 1001;
    public static final int REQUEST_USER_CENTER_TOBE_SHIPPED = 1007;
    public static final int REQUEST_USER_CENTER_YAO_QING_MA = 1004;
    public static final int REQUEST_USER_CENTER_YOU_HUI_JUAN = 1003;
    /**
     * 收藏夹
     */
    public static final int REQUEST_USER_COLLECT = 1020;


    //海淘联合登录
    public static final int REQUEST_LOGIN_OR_REGISTER = 4;
    public static final int REQUEST_LOGIN_OR_REGISTER_FROM_USERCENTER = 14;

    public static final String ADDRESSID = "addressID";
    /**
     * Album codes 1000 to 1003 have the same numbers as ORDER_BUY_CART_SETTLEMENT,
     * ORDER_BUY_DETAIL and the PAY_REQUEST codes.
     */
    public static final int OPEN_ALBUM = 1000;// 打开相册
    public static final int OPEN_ALBUM_FOR_CLEVER = 1001;
    public static final int OPEN_ALBUM_FOR_POST = 1002;
    public static final int OPEN_CLEVER_FOR_POST = 1003;

    // 首页tab栏中商品中精选和海淘圈的链接类型
    public static final int FLAG_TYPE_ARTICAL = 1;
    public static final int FLAG_TYPE_SHOW_PRODUCT = 2;
    public static final int FLAG_TYPE_CHOICE = 3;

    /**
     * Continue the PAY_REQUEST series after 1001 and 1002 with 1003 to 1005.
     */
    public static final int PAY_REQUEST_ORDER_SETTLEMENT = 1003;
    public static final int PAY_REQUEST_ORDER_VIP = 1004;
    public static final int PAY_REQUEST_ORDER_SETTLEMENT_QUICK = 1005;

    public static final int GROUP_BUY_ORDER_TYPE_NEW = 1;
    public static final int GROUP_BUY__ORDER_TYPE_HOT = 2;

    // 页面类型，1是native，2是h5
    public static final int PAGE_TYPE_NATIVE = 1;
    public static final int PAGE_TYPE_H5 = 2;

    /**
     * A suffix to add to an image path, with w and h both set to 120.
     */
    public static final String THUM_IMAGE_120x120 = "/w/120/h/120";

    public static final int RETURN_TO_JT_LIST = 2001;
    public static final int RETURN_TO_COLLECT = 2002;
    public static final int RETURN_TO_JT_DETAIL = 2003;
    public static final int RETURN_INSTANLL_APP = 10086;

    // 最大+号限制
    public static final int DEFAULT_MAX_PRODUCT_CONTENT_COUNT = 1024;

    /**
     * Like HTTP_API_URL, this is not final and can be reassigned at run time.
     */
    public static String HTTPS_API_URL = "https://api.shop.example/";

    /**
     * A plain static field, so other code can assign it at run time.
     */
    public static String VERSION_IDENTIFIER = "";
    public static final int BANNER_TIMER_TASK = 3000;

    /********************************动态部分参数************************************/
    public static final String ADDRESS_FILE_NAME = "address.json";

    /**
     * It comes from a method call, so it is not a compile-time constant: it is computed once when
     * GLConst initialises and read at run time.
     */
    public static final String ZFL_H5_HOME = StringUtils.replaceH5Url("http://m.store.example/#/");
    /**
     * Ends with '=', so the page value goes directly after it.
     */
    public static final String API_PARAM_REPLACE_PAGE = "&page=";

    /**
     * A relative path with no scheme or host.
     */
    public static final String INCOME_ROLE_URL = "user/incomeRole";
    /**
     * Ends with '&', so further parameters can follow it directly.
     */
    public static final String WORTH_BUY_URL = StringUtils.replaceH5Url("https://m.store.example/#/worth/detail&");

    public static final String HAITAO_DETAIL_URL = StringUtils.replaceH5Url("https://m.store.example/#/detail&");

}
