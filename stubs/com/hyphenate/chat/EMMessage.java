// Stand-in for the hyphenate chat SDK (a cloud IM service not reachable here): one chat message: type, direction, sender and
// receiver, time, body and the extra attributes the app sets (booleans, JSON objects). Received messages start unread.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        // The sender stays null here (there is no getFrom), whereas the SDK fills it with the
        // logged-in user.
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    /** A JSON attribute as text; the default when the key is missing or holds another kind. */
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof JSONObject ? value.toString() : defaultValue;
    }
}
