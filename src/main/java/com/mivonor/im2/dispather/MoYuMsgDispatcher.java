/*
 * Routes incoming packets and connection-state changes to registered listeners. An outgoing
 * request can register a one-shot callback keyed by message id through addAsyncMsgCallBack.
 * onReceive hands a packet to that callback when its id matches, and otherwise decodes it as a
 * notification and passes it to every receive listener. When a send fails, every pending callback
 * is dropped and its id is handed to the shared MoYuMsgRetrySend, which then resends or expires
 * it. Status codes from MoYuConfig are mapped to the matching connect-status callback method.
 */
package com.mivonor.im2.dispather;

import static com.mivonor.im2.config.MoYuConfig.CONNECT_STATE_CONNECTING;
import static com.mivonor.im2.config.MoYuConfig.CONNECT_STATE_FAILURE;
import static com.mivonor.im2.config.MoYuConfig.CONNECT_STATE_SUCCESSFUL;

import com.mivonor.im2.MoYuUdpClient;
import com.mivonor.im2.config.DefaultConfigListener;
import com.mivonor.im2.interf.MoYuEventInterface;
import com.mivonor.im2.interf.MoYuMsgResInterface;
import com.mivonor.im2.listener.MoYuConfigListener;
import com.mivonor.im2.listener.MoYuConnectStatusCallback;
import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.listener.MoYuOnReceiveEventListener;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUCharsetHelper;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.protocal.MoYuResProtocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MoYuMsgDispatcher implements MoYuEventInterface, MoYuMsgResInterface {

    private final String TAG = "MoYuMsgDispatcher";

    /**
     * Shared retry queue; this class only passes it message ids, when a send fails.
     */
    private MoYuMsgRetrySend moYuMsgRetrySend;

    public MoYuMsgDispatcher(MoYuMsgRetrySend moYuMsgRetrySend) {
        this.moYuMsgRetrySend = moYuMsgRetrySend;
    }

    /**
     * 连接状态回调
     */
    private List<MoYuConnectStatusCallback> connectStatusCallbacks = Collections.synchronizedList(new
            ArrayList<MoYuConnectStatusCallback>());

    /**
     * 指令接收回调
     */
    private List<MoYuOnReceiveEventListener> onReceiveEventListeners = Collections
            .synchronizedList(new ArrayList<MoYuOnReceiveEventListener>());

    /**
     * 默认配置回调
     */
    private MoYuConfigListener configListener = new DefaultConfigListener();

    /**
     * 异步回调
     */
    private ConcurrentMap<Long, MoYuMsgStatusCallBack> asyncMsgCallBacks = new ConcurrentHashMap<>();


    @Override
    public void addMoYuConnectStatusListener(MoYuConnectStatusCallback connectCallback) {
        // Skips null and callbacks already in the list, so one registration keeps a single entry.
        if (connectCallback != null && !connectStatusCallbacks.contains(connectCallback)) {
            MoYuLog.log("addMoYuConnectStatusListener", "add");
            connectStatusCallbacks.add(connectCallback);
        }
    }

    @Override
    public void removeMoYuConnectStatusListener(MoYuConnectStatusCallback connectCallback) {
        if (connectCallback != null && connectStatusCallbacks.contains(connectCallback)) {
            MoYuLog.log("removeMoYuConnectStatusListener", "remove");
            connectStatusCallbacks.remove(connectCallback);
        }
    }


    @Override
    public void addMoYuOnReceiveListener(MoYuOnReceiveEventListener onReceiveListener) {
        if (onReceiveEventListeners != null) {
            onReceiveEventListeners.add(onReceiveListener);
        }
    }

    @Override
    public void removeMoYuOnReceiveListener(MoYuOnReceiveEventListener onReceiveListener) {
        if (onReceiveListener != null && onReceiveEventListeners.contains(onReceiveListener)) {
            onReceiveEventListeners.remove(onReceiveListener);
        }
    }

    @Override
    public void setMoYuConfigListener(MoYuConfigListener configListener) {
        // Replaces the DefaultConfigListener set at construction; getConnectStatusStr does not
        // read this field but the MoYuUdpClient singleton's listener.
        this.configListener = configListener;
    }

    @Override
    public MoYuConfigListener getMoYuConfigListener() {
        return configListener;
    }

    @Override
    public void onReceive(byte[] bytes) {
        //先判断是否为异步回调，再判断是不是通知类
        long msgId = MOYUCharsetHelper.getMsgId(bytes);
        // Using remove rather than get makes the callback one-shot: a later packet with the same
        // id falls through to the notification listeners.
        MoYuMsgStatusCallBack callBack = asyncMsgCallBacks.remove(msgId);
        if (callBack != null) {
            MoYuResProtocal moYuResProtocal = MOYUCharsetHelper.getResProtocal(bytes);
            // The callback has already left the map, so a response that fails to decode is dropped
            // and that callback never fires.
            if (moYuResProtocal == null) {
                return;
            }
            MoYuLog.log(TAG, "xudpClient handleReceive:" + moYuResProtocal.toString());
            callBack.onReceived(moYuResProtocal);
        } else {
            // With no receive listeners registered, the packet is not decoded at all.
            if(onReceiveEventListeners == null || onReceiveEventListeners.size() ==0){
                return;
            }
            MOYUProtocal moyuProtocal = MOYUCharsetHelper.getMoYuProtocal(bytes);
            if (moyuProtocal == null) {
                return;
            }
            MoYuLog.log(TAG, "xudpClient handleReceive:" + moyuProtocal.toString());
            // Every listener gets the same decoded protocol object.
            for (MoYuOnReceiveEventListener receiveListener : onReceiveEventListeners) {
                receiveListener.dispatchMsg(moyuProtocal);
            }
        }
    }

    @Override
    public void onSentMsgFailed() {
        //发送失败要重发，走重试的逻辑
        if (!asyncMsgCallBacks.isEmpty()) {
            // Loops over a snapshot, so removing entries from the live map does not disturb the
            // loop; callbacks added during the loop are not in the snapshot and stay registered.
            Map<Long, MoYuMsgStatusCallBack> copyMsgStatusCallBackMap = new ConcurrentHashMap<>(asyncMsgCallBacks);
            for (Map.Entry<Long, MoYuMsgStatusCallBack> longMoYuMsgStatusCallBackEntry : copyMsgStatusCallBackMap.entrySet()) {
                // Each pending id goes to the retry queue, which resends or expires it on its own
                // thread; the callback entry is removed and will not receive a response for that
                // id.
                moYuMsgRetrySend.onSendFailed(longMoYuMsgStatusCallBackEntry.getKey());
                asyncMsgCallBacks.remove(longMoYuMsgStatusCallBackEntry.getKey());
            }
            copyMsgStatusCallBackMap.clear();
        }
    }

    @Override
    public void onConnectStatusChange(int status) {
        MoYuLog.log(TAG, getConnectStatusStr(status));
        MoYuLog.log(TAG, "connectStatusCallbacks size:" + connectStatusCallbacks.size());
        if (connectStatusCallbacks == null || connectStatusCallbacks.size()==0) {
            return;
        }
        // Any status other than CONNECTING (0) or SUCCESSFUL (1) calls onConnectFailed, not only
        // FAILURE (-1); for example, status 5 calls onConnectFailed while getConnectStatusStr logs
        // the unknown-state text.
        for (MoYuConnectStatusCallback listener : connectStatusCallbacks) {
            if (status == CONNECT_STATE_CONNECTING) {
                listener.onConnecting();
            } else if (status == CONNECT_STATE_SUCCESSFUL) {
                listener.onConnected();
            } else {
                listener.onConnectFailed();
            }
        }
    }

    private String getConnectStatusStr(int status) {
        String connectStatus = "状态未知";
        if (status == CONNECT_STATE_CONNECTING) {
            connectStatus = "ims连接中....";
        } else if (status == CONNECT_STATE_SUCCESSFUL) {
            // Host and port come from the MoYuUdpClient singleton's config listener, not from this
            // dispatcher's configListener field.
            connectStatus = String.format("ims连接成功，host『%s』, port『%d』", MoYuUdpClient.getInstance()
                    .getMoYuConfigListener().getHost(), MoYuUdpClient.getInstance().getMoYuConfigListener()
                    .getPort());
        } else if (status == CONNECT_STATE_FAILURE) {
            connectStatus = "ims连接失败";
        }
        return connectStatus;
    }

    /**
     * A null callback is ignored; registering again under the same id replaces the earlier
     * callback, which then never fires.
     */
    public void addAsyncMsgCallBack(long msgId, MoYuMsgStatusCallBack callBack) {
        if (callBack != null) {
            asyncMsgCallBacks.put(msgId, callBack);
        }
    }

}
