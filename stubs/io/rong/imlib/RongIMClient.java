// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven. No IM server is reachable: connect fails with
// RC_NET_UNAVAILABLE unless a test's own call (supplyConnectResult) has given the user id to connect as.
// Messages are kept in a local store: sent ones are stored (and fail while disconnected), received ones
// come from a test's call to receiveMessage.
package io.rong.imlib;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static String sSuppliedUserId;
    private static ConnectionStatusListener sConnectionStatusListener;
    private static OnReceiveMessageListener sReceiveMessageListener;

    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String mCurrentUserId;
    private final List<Message> mMessages = new ArrayList<>();
    private final List<Runnable> mMessageWatchers = new CopyOnWriteArrayList<>();
    private int mNextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Test hook: the next connects succeed as this user (null: refused again). */
    public static synchronized void supplyConnectResult(String userId) {
        sSuppliedUserId = userId;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        String userId;
        synchronized (RongIMClient.class) {
            userId = sSuppliedUserId;
        }
        if (TextUtils.isEmpty(token)) {
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        if (userId == null) {
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        // In this stub the callback runs at once on the calling thread, so onSuccess has already
        // run when connect returns. The SDK reports the connect result later, asynchronously.
        INSTANCE.mCurrentUserId = userId;
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public void disconnect() {
        mCurrentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    /** The message is stored first; it is delivered only while connected. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(mCurrentUserId);
        synchronized (mMessages) {
            message.setMessageId(mNextMessageId++);
            mMessages.add(message);
        }
        notifyWatchers();
        if (callback == null) {
            return;
        }
        // As with connect, the send result is reported at once on the caller's thread here, while
        // the SDK reports it later, once the send has finished.
        if (mStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            callback.onSuccess(message.getMessageId());
        } else {
            callback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    /** Test hook: a message arriving from the server; stored and handed to the receive listener. */
    public void receiveMessage(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        synchronized (mMessages) {
            message.setMessageId(mNextMessageId++);
            mMessages.add(message);
        }
        notifyWatchers();
        if (sReceiveMessageListener != null) {
            sReceiveMessageListener.onReceived(message, 0);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (mMessages) {
            for (int i = mMessages.size() - 1; i >= 0; i--) {
                int id = mMessages.get(i).getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        mMessages.remove(i);
                        break;
                    }
                }
            }
        }
        notifyWatchers();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Messages of one conversation, oldest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        synchronized (mMessages) {
            for (Message message : mMessages) {
                if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** Asks customer service for a human agent; without a server only the request is logged. */
    public void switchToHumanMode(String targetId) {
        Log.i(TAG, "switchToHumanMode " + targetId + " (" + mStatus + ")");
    }

    /** Lets a conversation screen redraw when the local store changes. */
    public void addMessageWatcher(Runnable watcher) {
        mMessageWatchers.add(watcher);
    }

    public void removeMessageWatcher(Runnable watcher) {
        mMessageWatchers.remove(watcher);
    }

    private void notifyWatchers() {
        for (Runnable watcher : mMessageWatchers) {
            watcher.run();
        }
    }

    /**
     * This stub has only three codes, while the SDK's ErrorCode lists many more. Code that names
     * any other code will not compile against this stub.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_UNAVAILABLE(30002, "network is unavailable"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {

        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SERVER_INVALID
        }
    }

    public interface OnReceiveMessageListener {

        /** @return whether the message was handled (no notification is shown for it) */
        boolean onReceived(Message message, int left);
    }
}
