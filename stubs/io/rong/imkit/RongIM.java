// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: the IMKit entry point, handing on to RongIMClient
// (no server: see RongIMClient) and RongContext.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static final Set<Class<? extends MessageContent>> sMessageTypes = new HashSet<>();

    private boolean mMessageAttachedUserInfo;
    private final Set<String> mGroups = new HashSet<>();

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        // This stub only records the type in a set that nothing here reads. The SDK registers the
        // type with its client so that messages of it can be encoded and decoded.
        sMessageTypes.add(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    /**
     * Joins the group chat targetId. The conversation screen is the app's own (it calls this from there),
     * so no screen is opened here.
     */
    public void startGroupChat(Context context, String targetId, String title) {
        if (targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("targetId is empty");
        }
        mGroups.add(targetId);
    }

    public boolean isInGroup(String targetId) {
        return mGroups.contains(targetId);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        mMessageAttachedUserInfo = attached;
    }

    public boolean isMessageAttachedUserInfo() {
        return mMessageAttachedUserInfo;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    /** Clicks inside a conversation; returning true means the app handled them. */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }
}
