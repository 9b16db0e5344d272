/*
 * Defines the action strings used to send and match app broadcasts for order notices, login and
 * phone-binding steps, photo picking, banners, customer-service chat, cart badges and payment
 * results. A receiver fires only when its filter uses exactly the same string, so each constant
 * must keep its value. Three different leading parts are in use, and the private prefix builds one
 * family by concatenation. Since prefix and the joined values are all constant expressions, their
 * order among the fields does not matter.
 */
package com.teldano.module.zhefengle.app.common;

public final class GLCustomBroadcast {

    /**
     * Actions starting with modulezhefengle.cn. (no dot between the first two words) form one
     * family. Confusing them with the module.zhefengle families means a receiver never fires.
     */
    public static final String ON_NOTIFY_SHOW_NOTIFY_MESSAGE_FOR_ORDERLIST = "modulezhefengle.cn.show_notify_message_for_orderList";
    public static final String ON_NOTIFY_SHOW_NOTIFY_MESSAGE_FOR_ORDERDETAIL = "modulezhefengle.cn.show_notify_message_for_orderDetail";
    public static final String ON_JUMP_ORDER_STATUS_WAIT_SEND = "modulezhefengle.cn.notify_jump_order_status_wait_send";

    public static final String ON_JUMP_UPDATE_APP = "modulezhefengle.cn.on_jump_update_app";
    public static final String ON_PERSONALISE_NOTIFY = "modulezhefengle.cn.notify_personalise";
    public static final String ON_MOYU_UNREAD_MSG_NOTIFY = "modulezhefengle.cn.notify_moyu_unread_msg";
    /**
     * 修改手机号流程-验证手机号
     */
    public static final String ON_NOTIFY_CHECK_PHONE = "modulezhefengle.cn.notify_check_phone";
    /**
     * 绑定手机流程-绑定手机号
     */
    public static final String ON_NOTIFY_BIND_REGISTER = "modulezhefengle.cn.notify_bind_register";
    /**
     * 修改手机号流程-获取手机号
     */
    public static final String ON_NOTIFY_FIND_PHONE = "modulezhefengle.cn.notify_find_phone";
    /**
     * 修改手机号流程-验证手机号-验证码验证（用于登录）
     */
    public static final String ON_NOTIFY_LOGIN_VERIFYCODE = "modulezhefengle.cn.notify_login_verify_code";
    /**
     * 绑定手机流程-绑定手机号-验证码验证
     */
    public static final String ON_NOTIFY_BIND_VERIFYCODE = "modulezhefengle.cn.notify_bind_verify_code";
    /**
     * 登录注册-注册   手机号
     */
    public static final String ON_NOTIFY_REGISTER = "modulezhefengle.cn.notify_register";
    /**
     * 登录注册-注册 -验证码验证
     */
    public static final String ON_NOTIFY_REGISTER_VERIFYCODE = "modulezhefengle.cn.notify_register_verify_code";
    /**
     * 登录注册-登录
     */
    public static final String ON_NOTIFY_LOGIN_REGISTER = "modulezhefengle.cn.notify_login_register";
    /**
     * 登出
     */
    public static final String ON_NOTIFY_LOGIN_OUT = "modulezhefengle.cn.notify_login_out";
    /**
     * Written out in full with the same leading text as prefix, so it belongs to the same family
     * as the prefix-built actions.
     */
    public static final String ON_RECEIVE_MESSAGE_ACTION = "module.zhefengle.on_receive_message_action";
    /**
     * Private, so only this class builds names from it. Changing it renames every action that uses
     * it at once.
     */
    private static final String prefix = "module.zhefengle.";
    /**
     * prefix joined to a suffix gives the same value as writing the whole string out.
     */
    public static final String ON_SET_WORTH_BUY_TAB_ACTION = prefix
            + "on_receive_setworthBuyTab_action";
    public static final String ON_MEIQUAN_MESSAGE_ACTION = prefix
            + "on_meiQuanMessage_action";

    /**
     * These use module.zhefengle.cn., a third leading part that differs from prefix.
     */
    public static final String ON_ZUIIN_FOLLOW_ACTION = "module.zhefengle.cn.on_zuiinFollow_action";
    public static final String ON_CUT_PHOTO_FOR_CLEVER_ACTION = "module.zhefengle.cn.on_cutPhotoForClever_action";
    public static final String ON_STOP_POSTER_ACTION = "module.zhefengle.cn.on_stopPoster_action";
    public static final String ON_CHOOSE_PHOTO_FOR_UNSELECTED_ACTION = "module.zhefengle.cn.on_choosePhotoForUnSlected_action";
    public static final String ON_CHOOSE_PHOTO_FOR_POST_ACTION = "module.zhefengle.cn.on_choosePhotoForPost_action";
    public static final String ON_SEARCH_INPUT_ACTION = "module.zhefengle.cn.on_search_input_action";

    public static final String ON_REFRESH_GOODS_DETAIL_CONTENT = "modulezhefengle.cn.refresh_goods_detail_content";
    public static final String ON_NOTIFY_BANNER_SELECTED_COLOR = "modulezhefengle.cn.notify_banner_selected_color";
    public static final String ON_BANNER_CLICK = "modulezhefengle.cn.notify_banner_click";

    public static final String ON_STATIC_RESOURCE_ACTION = "module.zhefengle.on_static_resource_action";

    /**
     * A separate action from ON_STATIC_RESOURCE_ACTION, so a receiver registered only for the
     * first does not receive this one.
     */
    public static final String ON_STATIC_RESOURCE_ACTION2 = "module.zhefengle.on_static_resource_action2";

    /*** 客服聊天相关 begin ****/
    // 机器人客服已转人工
    public static final String ON_CUSTOMER_SERVICE_CHANGE_TO_HUMAN = prefix + "on_CustomerServiewChangeToHuman";
    // 会话列表收到会话
    public static final String ON_CUSTOMER_SERVICE_CHAT_NEW_MSG = prefix + "on_customer_service_chat_new_msg";
    // 客服聊天信息监听
    public static final String ON_CUSTOMER_SERVICE_CHAT_MSG_ACTION = prefix + "on_CustomerServiceChatMsg_action";
    /**
     * Built on prefix, like the chat actions above it.
     */
    public static final String ON_ORDER_LIST_ACTION = prefix + "on_order_list_action";
    public static final String ON_GET_COUPON_LIST = "modulezhefengle.cn.get_coupon_list";
    /*** 客服聊天相关 end ****/


    // 清空所有消息会话
    public static final String ON_MESSAGE_CENTER_CLEAN_ALL_MESSAGES = "modulezhefengle.cn.clean_all_message";

    // 购物车角标
    public static final String ON_RELOAD_SHOPCART_NUM_ACTION = prefix + "on_receive_reloadShopCartNum_action";
    // 活动详情限时免邮弹窗广播
    public static final String ON_DETAIL_ACTIVE_SHARE_LIMIT_ACTION = "module.zhefengle.cn.on_detailActiveShareLimit_action";
    /**
     * ON_PAY_REQUEST_RESULT_ACTION, ON_PAY_RESULT_ACTION and ON_PAY_VIP_RESULT_ACTION are three
     * distinct strings, so each needs its own filter entry.
     */
    public static final String ON_PAY_REQUEST_RESULT_ACTION = prefix + "on_pay_request_result_action";

    public static final String ON_REGISTER_SUCCESS_ACTION = prefix + "on_register_success_action";
    /**
     * Differs from ON_RELOAD_SHOPCART_NUM_ACTION, so a listener for one misses the other.
     */
    public static final String ON_RELOAD_SHOPCART_ACTION = prefix + "on_receive_reloadShopCart_action";
    public static final String ON_PAY_RESULT_ACTION = prefix + "on_pay_result_action";
    public static final String ON_PAY_VIP_RESULT_ACTION = prefix + "on_pay_vip_result_action";
    /**
     * Differs from ON_SET_WORTH_BUY_TAB_ACTION only by the missing "set", yet it is a separate
     * action.
     */
    public static final String ON_WORTH_BUY_TAB_ACTION = prefix + "on_receive_worthBuyTab_action";
}
