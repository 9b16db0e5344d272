/*
 * Sets up RongIM: init starts the SDK with the application context, register installs this app's
 * text message template and conversation click handling, and onConnected attaches sender info and
 * sets the receive listener. sendToChat opens the customer-service page through
 * KeFuControlManager. RongIM's own setup must run before the other RongIM calls.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.Context;

import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.rongcloud.GLConversationBehaviorListener;
import com.teldano.module.zhefengle.app.rongcloud.GLOnReceiveMessageListener;
import com.teldano.module.zhefengle.app.rongcloud.GLTextMessageItemProvider;

import io.rong.imkit.RongIM;

/**
 * 融云会话：初始化、注册本应用的消息样式与点击处理、连接成功后接收消息
 */
public class RongHelper {

    /**
     * Lazily created by getInstance and kept for the process lifetime.
     */
    private static RongHelper sInstance;
    private final Context mContext;

    private RongHelper(Context context) {
        // Only the application context is kept, so an Activity passed to getInstance is not held
        // by the singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so that concurrent first calls create exactly one instance.
     */
    public static synchronized RongHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RongHelper(context);
        }
        return sInstance;
    }

    /**
     * 会话页打开时：注册文字消息样式与头像、链接等点击处理
     */
    public static void register(Activity activity) {
        RongIM.registerMessageTemplate(new GLTextMessageItemProvider());
        RongIM.setConversationBehaviorListener(new GLConversationBehaviorListener());
    }

    public void init() {
        RongIM.init(mContext);
    }

    /**
     * 把消息转给客服：打开客服页，消息随粘性广播 on_CustomerServiceChatMsg_action 交给客服会话发送
     */
    public void sendToChat(String message, GLViewPageDataModel referViewPageDataModel) {
        // Opens customer service with the application context and the referring page's data.
        KeFuControlManager.getInstance().showKeFu(mContext, null, referViewPageDataModel);
    }

    /**
     * 连接成功后：消息带上发送者信息，收到消息时广播通知
     */
    public static void onConnected(Context context) {
        // Sent messages carry the current user's info, and incoming messages go to
        // GLOnReceiveMessageListener.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setOnReceiveMessageListener(new GLOnReceiveMessageListener(context.getApplicationContext()));
    }
}
