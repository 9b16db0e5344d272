// Stand-in for EaseUI (com.hyphenate.easeui, the UI kit of the hyphenate chat SDK), not served by Maven: lets the app supply its own message rows.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {

    int getCustomChatRowTypeCount();

    /** 0 when the message has no custom row, else a type in 1..getCustomChatRowTypeCount(). */
    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
