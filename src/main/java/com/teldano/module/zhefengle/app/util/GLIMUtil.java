/*
 * Looks up the customer-service chat conversation by its fixed id in the chat client's
 * conversation map and reports its unread count.
 */
package com.teldano.module.zhefengle.app.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

/**
 * 客服会话（环信会话 "zhefengle"）相关
 */
public class GLIMUtil {

    private static final String KEFU_CONVERSATION_ID = "zhefengle";

    private GLIMUtil() {
    }

    /**
     * 客服会话未读消息数，未登录或没有会话时为 0
     */
    public static int getKeFuUnReadNum() {
        // When not logged in, the result is 0 and the chat client is never touched.
        if (!LoginHelper.isLogin()) {
            return 0;
        }
        EMConversation conversation = getKeFuConversation();
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }

    /**
     * 客服会话；还没有过客服消息时为 null
     */
    public static EMConversation getKeFuConversation() {
        // get returns null when the map holds no conversation with this id.
        return EMClient.getInstance().chatManager().getAllConversations().get(KEFU_CONVERSATION_ID);
    }
}
