// Stand-in for EaseUI (com.hyphenate.easeui, the UI kit of the hyphenate chat SDK), not served by Maven: the message list of one conversation. The
// conversation comes from the hyphenate SDK (EMClient); what the list shows counts as read.
// Rows come from the app's EaseCustomChatRowProvider, or show the message text.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider customRowProvider;
    private boolean showUserNick;
    private boolean inited;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        customRowProvider = customChatRowProvider;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true);
        listView.setAdapter(adapter);
        inited = true;
        refreshSelectLast();
    }

    public boolean isInited() {
        return inited;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * The flag is only stored and read back in this stub, and no row uses it. In EaseUI it makes
     * group rows show the sender's nickname.
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void refresh() {
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> messages() {
            return conversation.getAllMessages();
        }

        @Override
        public int getCount() {
            return messages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (customRowProvider == null ? 0 : customRowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return customRowProvider == null ? 0 : customRowProvider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (getItemViewType(position) > 0) {
                EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView
                        : customRowProvider.getCustomChatRow(message, position, this);
                if (row != null) {
                    row.setUpView(message, position);
                    return row;
                }
            }
            // A message with no custom row shows here as a bare TextView holding the text body or
            // the type name. EaseUI draws such messages with its own built-in rows, which carry a
            // bubble and an avatar and cover text, image, voice, file and other types.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            EMMessageBody body = message.getBody();
            text.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : message.getType().name());
            return text;
        }
    }
}
