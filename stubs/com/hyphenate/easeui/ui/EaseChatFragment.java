// Stand-in for EaseUI (com.hyphenate.easeui, the UI kit of the hyphenate chat SDK), not served by Maven: the chat screen of one conversation, as an androidx
// Fragment. Arguments: "chatType" (1 single, 2 group), "userId" (who to chat with). The layout (from
// onCreateView) holds an EaseChatMessageList and an EaseChatInputMenu (and optionally a view "title_bar");
// they are found by type. Messages go out through the hyphenate SDK (EMClient).
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;

public class EaseChatFragment extends Fragment {

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected View titleBar;
    protected EMConversation conversation;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected boolean isMessageListInited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code with no title bar, so with it hideTitleBar does nothing;
        // EaseUI inflates its own layout that has one.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new EaseChatMessageList(inflater.getContext()),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(new EaseChatInputMenu(inflater.getContext()),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt("chatType", EaseChatMessageList.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        View root = getView();
        messageList = find(root, EaseChatMessageList.class);
        inputMenu = find(root, EaseChatInputMenu.class);
        int titleId = getResources().getIdentifier("title_bar", "id", requireContext().getPackageName());
        titleBar = titleId != 0 && root != null ? root.findViewById(titleId) : null;
        if (inputMenu != null) {
            registerExtendMenuItem();
            inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
                @Override
                public void onSendMessage(String content) {
                    sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                }
            });
        }
    }

    /** Hook for the extra input actions; the stand-in brings none of its own. */
    protected void registerExtendMenuItem() {
    }

    protected void setUpView() {
        // Unlike EaseUI, opening the chat does not mark the conversation's messages read or load
        // stored ones; the conversation is only fetched or created.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseChatMessageList.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        if (messageList != null) {
            if (!messageList.isInited()) {
                messageList.init(toChatUsername, chatType, null);
            }
            isMessageListInited = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == EaseChatMessageList.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Of these callbacks the fragment here only calls onSetMessageAttributes; EaseUI's chat
     * fragment also routes avatar, bubble and extend-menu clicks to them.
     */
    public interface EaseChatFragmentHelper {

        /** Sets extra attributes on every message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** @return true when the app handled the click */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** @return true when the app handled the click */
        boolean onExtendMenuItemClick(int itemId, View view);
    }
}
