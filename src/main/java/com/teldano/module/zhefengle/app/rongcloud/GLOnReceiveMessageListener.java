/*
 * Broadcasts a fixed action for every incoming RongCloud message, then chooses the return value by
 * conversation type. Group messages return the inverse of a cached per-group no-notify flag.
 * Customer-service notices containing a fixed phrase trigger a second broadcast. All other cases
 * return false.
 */
package com.teldano.module.zhefengle.app.rongcloud;

import android.content.Context;
import android.content.Intent;

import com.teldano.module.zhefengle.app.common.GLCommonVariables;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

public class GLOnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private static final String TAG = GLOnReceiveMessageListener.class.getSimpleName();
    private final Context mContext;

    public GLOnReceiveMessageListener (Context context){
        this.mContext = context;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // The broadcast is sent before the null check, so it fires even for a null message.
        Intent intent=new Intent();
        intent.setAction("module.zhefengle.on_receive_message_action");
        mContext.sendBroadcast(intent);

        if(message!=null){
            // 判断消息类型是否是群聊
            Conversation.ConversationType conversationType = message.getConversationType();
            if(Conversation.ConversationType.GROUP.equals(conversationType)){
                // 根据群聊的消息免打扰设置决定返回值
                String keyCache="RongCloudNoNotify_"+message.getTargetId();
                Boolean noNotify = (Boolean)GLCommonVariables.getIns().readObject(keyCache,true);
                // Returns true only when the group's cached no-notify flag is false.
                return !noNotify;
            }
            if(Conversation.ConversationType.CUSTOMER_SERVICE.equals(conversationType)){
                //收到人工客服消息通知，后台自动切换到人工通知
                if(message.getContent() instanceof InformationNotificationMessage
                        && ((InformationNotificationMessage)message.getContent()).getMessage().contains("接受了您的请求")){
                    Intent intent1=new Intent();
                    intent1.setAction("module.zhefengle.on_CustomerServiewChangeToHuman");
                    mContext.sendBroadcast(intent1);
                }
            }
        }
        return false;
    }
}
