// Stand-in for the hyphenate chat SDK (a cloud IM service not reachable here): the conversations kept on the phone, by
// conversation id (the other user, or the group). Sending adds the message to its conversation; it is not delivered anywhere.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** @return the conversation with that id, created when missing and createIfNotExists, else null */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        // The type argument is ignored here: conversations are matched by id alone and carry no
        // type, while the SDK's conversations keep theirs.
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true).insertMessage(message);
    }
}
