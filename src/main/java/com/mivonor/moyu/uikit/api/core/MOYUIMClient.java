package com.mivonor.moyu.uikit.api.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mivonor.im2.MoYuClientFactory;
import com.mivonor.im2.interf.MoYuClientInterface;
import com.mivonor.im2.listener.MoYuConfigListener;
import com.mivonor.im2.listener.MoYuConnectStatusCallback;
import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.protocal.MoYuResProtocal;
import com.mivonor.moyu.uikit.api.model.session.MOYUUnReadMsgListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUUrlClickListener;
import com.mivonor.moyu.uikit.common.util.FIleLogUtil;
import com.mivonor.moyu.uikit.common.util.sys.NetworkUtil;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.callback.MoYuProtocalErrorCode;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAuth;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUReceiptProtocolStrategyFactory;
import com.mivonor.moyu.uikit.protocal.service.MOYUObserver;
import com.mivonor.moyu.uikit.protocal.service.MOYUProxyServiceManager;
import com.mivonor.moyu.uikit.utils.MOYULog;
import com.mivonor.moyu.uikit.utils.SpHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * MOYU长连接客户端：维护连接、鉴权、会话和分页状态，分发服务端下发的消息
 */
public class MOYUIMClient {
    private static volatile MOYUIMClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean initialed;
    //im2 客户端只初始化一次，release 后重新初始化
    private boolean imsInitialed;
    private boolean authed;
    private MOYUObserver<Boolean> connectResult;

    private String currentUserId = "";
    private int accessType;
    private int isBlackList;
    private long sessionId;
    private int offlineMsgPageSize = MOYUConfigEntity.OFFLINE_MSG_PAGE_SIZE;
    private long maxMsgLength = MOYUConfigEntity.MAX_MSG_LENGTH;
    private long goodsStayTimeMs;

    //分页状态
    private MOYUMessage lastMessage;
    private MOYUMessage lastPageTopMessage;
    private boolean hasNext = true;

    //每个店铺的未读消息
    private final Map<String, MOYUUnReadMsg> unReadMsgMap = new HashMap<>();
    private int startedActivityCount;

    private MOYUIMClient() {
    }

    public static MOYUIMClient getInstance() {
        if (instance == null) {
            synchronized (MOYUIMClient.class) {
                if (instance == null) {
                    instance = new MOYUIMClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化：保存应用上下文，初始化im2客户端并注册连接、接收监听
     */
    public void init(Context c) {
        Context appContext = c.getApplicationContext() == null ? c : c.getApplicationContext();
        if (context == null && appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        context = appContext;
        offlineMsgPageSize = SpHelp.getInstance().getMsgPageSize(context);
        maxMsgLength = SpHelp.getInstance().getMsgMaxSize(context);
        if (!imsInitialed) {
            MoYuClientInterface client = MoYuClientFactory.getIMSClient();
            client.init(context);
            client.setMoYuConfigListener(configListener);
            client.addMoYuOnReceiveListener(this::dispatchMsg);
            client.addMoYuConnectStatusListener(connectStatusCallback);
            imsInitialed = true;
        }
        initialed = true;
    }

    public boolean isInitialed() {
        return initialed;
    }

    public boolean isContextRecycle() {
        return context == null;
    }

    public Context getContext() {
        return context;
    }

    public <T> T getService(Class<T> service) {
        return MOYUProxyServiceManager.getInstance().getService(service);
    }

    /**
     * 连接长连接节点，连接成功后鉴权，结果(鉴权成功为true)回调一次
     */
    public void connect(MOYUObserver<Boolean> result) {
        connectResult = result;
        if (isConnectedToServer()) {
            notifyConnectResult(true);
            return;
        }
        MoYuClientFactory.getIMSClient().connect();
    }

    public boolean isConnectedToServer() {
        return imsInitialed && authed && MoYuClientFactory.getIMSClient().getConnectStatus() == 1;
    }

    /**
     * 重新鉴权(服务端返回未鉴权时)
     */
    public void reAuth() {
        authed = false;
        sendAuth();
    }

    private void sendAuth() {
        MOYUProtocal auth = MOYUProtocalFactory.createAuth(context);
        MoYuClientFactory.getIMSClient().sendMsg(auth, false, new MoYuMsgStatusCallBack() {
            @Override
            public void onSendStatusChange(boolean isSuccess) {
                if (!isSuccess) {
                    handler.post(() -> notifyConnectResult(false));
                }
            }

            @Override
            public void onReceived(MoYuResProtocal resProtocal) {
                if (resProtocal.getType() == MoYuProtocalErrorCode.SERVER_ERROR
                        || resProtocal.getCode() == MoYuProtocalErrorCode.UN_AUTH) {
                    saveLog("*****auth failed code:" + resProtocal.getCode());
                    handler.post(() -> notifyConnectResult(false));
                    return;
                }
                MOYUResAuth resAuth = MOYUProtocalFactory.parse(resProtocal.getData(), MOYUResAuth.class);
                handler.post(() -> onAuthSuccess(resAuth));
            }
        });
    }

    private void onAuthSuccess(MOYUResAuth resAuth) {
        authed = true;
        if (resAuth != null) {
            setSessionId(resAuth.getSessionID());
            MOYUUnReadMsg unReadMsg = getUnReadMsg(MOYUConfigEntity.shopID);
            unReadMsg.setUnReadMessageCount(resAuth.getUnReadMessageCount());
            unReadMsg.setLastSessionMessagePayload(resAuth.getLastSessionMessagePayload());
            unReadMsg.setLastSessionMessageCreateTime(resAuth.getLastSessionMessageCreateTime());
            setUnReadMsg(MOYUConfigEntity.shopID, unReadMsg);
        }
        //申请会话
        MoYuClientFactory.getIMSClient().sendMsg(MOYUProtocalFactory.createSession(), false, new MoYuMsgStatusCallBack() {
            @Override
            public void onSendStatusChange(boolean isSuccess) {
                saveLog("*****session send:" + isSuccess);
            }

            @Override
            public void onReceived(MoYuResProtocal resProtocal) {
            }
        });
        getService(MOYUChatEvent.class).onAuthSuccess(String.valueOf(sessionId));
        notifyConnectResult(true);
    }

    private void notifyConnectResult(boolean success) {
        MOYUObserver<Boolean> result = connectResult;
        connectResult = null;
        if (result != null) {
            result.onEvent(success);
        }
    }

    private final MoYuConnectStatusCallback connectStatusCallback = new MoYuConnectStatusCallback() {
        @Override
        public void onConnecting() {
            authed = false;
        }

        @Override
        public void onConnected() {
            saveLog("*****connected " + MOYUConfigEntity.serverIP + ":" + MOYUConfigEntity.serverPort);
            sendAuth();
        }

        @Override
        public void onConnectFailed() {
            authed = false;
            handler.post(() -> {
                notifyConnectResult(false);
                getService(MOYUChatEvent.class).onLinkClose(System.currentTimeMillis());
            });
        }
    };

    private void dispatchMsg(MOYUProtocal protocal) {
        if (protocal == null) {
            return;
        }
        MOYUIReceiptProtocolStrategy strategy = MOYUReceiptProtocolStrategyFactory.getReceiptHandleStrategy(protocal.getType());
        if (strategy != null) {
            strategy.handleReceipt(protocal);
        } else {
            MOYULog.i("unhandled protocol type: " + protocal.getType());
        }
    }

    private final MoYuConfigListener configListener = new MoYuConfigListener() {
        @Override
        public String getHost() {
            return MOYUConfigEntity.serverIP;
        }

        @Override
        public int getPort() {
            return MOYUConfigEntity.serverPort;
        }

        @Override
        public int getConnectTimeout() {
            return MOYUConfigEntity.NETWORK_CONNECTION_TIME_OUT;
        }

        @Override
        public int getReconnectInterval() {
            return 3000;
        }

        @Override
        public int getHeartbeatInterval() {
            return MOYUConfigEntity.KEEP_ALIVE_INTERVAL;
        }

        @Override
        public long getReceiptTimeout() {
            return MOYUConfigEntity.RECEIPT_TIME_OUT;
        }

        @Override
        public boolean enableLog() {
            return MOYULog.isLoggable();
        }

        @Override
        public boolean isNetworkAvailable() {
            return NetworkUtil.isNetAvailable(context);
        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1) {
                getService(MOYUChatEvent.class).onAppStateChange(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount = Math.max(0, startedActivityCount - 1);
            if (startedActivityCount == 0) {
                getService(MOYUChatEvent.class).onAppStateChange(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public boolean isOnForeground() {
        return startedActivityCount > 0;
    }

    /**
     * 断开连接并清理状态(被踢下线、退出登录)
     */
    public void release() {
        authed = false;
        connectResult = null;
        if (imsInitialed) {
            MoYuClientFactory.getIMSClient().disConnect();
            imsInitialed = false;
        }
        clearPageData();
        unReadMsgMap.clear();
    }

    public void saveLog(String log) {
        MOYULog.i(log);
        if (context != null && MOYULog.isLoggable()) {
            FIleLogUtil.saveLogInfoToFile(context, log);
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId == null ? "" : currentUserId;
        if (context != null) {
            SpHelp.getInstance().setUserId(context, this.currentUserId);
        }
    }

    public String getCurrentDeviceID() {
        return context == null ? "" : SpHelp.getInstance().getDevicesId(context, "");
    }

    public String getClientNickName() {
        return context == null ? "" : SpHelp.getInstance().getUserNicker(context);
    }

    /**
     * 协议的接收方：当前会话ID
     */
    public String getProtocolTo() {
        return sessionId == 0 ? "" : String.valueOf(sessionId);
    }

    public long getSessionId() {
        if (sessionId == 0 && context != null) {
            sessionId = SpHelp.getInstance().getSessionID(context);
        }
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        if (context != null) {
            SpHelp.getInstance().setSessionID(context, sessionId);
        }
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public int getOfflineMsgPageSize() {
        return offlineMsgPageSize;
    }

    public void setOfflineMsgPageSize(int offlineMsgPageSize) {
        this.offlineMsgPageSize = offlineMsgPageSize;
        MOYUConfigEntity.OFFLINE_MSG_PAGE_SIZE = offlineMsgPageSize;
        if (context != null) {
            SpHelp.getInstance().setMsgPageSize(context, offlineMsgPageSize);
        }
    }

    public long getMaxMsgLength() {
        return maxMsgLength;
    }

    public void setMaxMsgLength(long maxMsgLength) {
        this.maxMsgLength = maxMsgLength;
        MOYUConfigEntity.MAX_MSG_LENGTH = maxMsgLength;
        if (context != null) {
            SpHelp.getInstance().setMsgMaxSize(context, maxMsgLength);
        }
    }

    public long getGoodsStayTimeMs() {
        return goodsStayTimeMs;
    }

    public void setGoodsStayTimeMs(long goodsStayTimeMs) {
        this.goodsStayTimeMs = goodsStayTimeMs;
    }

    public MOYUMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MOYUMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public MOYUMessage getLastPageTopMessage() {
        return lastPageTopMessage;
    }

    public void setLastPageTopMessage(MOYUMessage lastPageTopMessage) {
        this.lastPageTopMessage = lastPageTopMessage;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * 退出聊天页时清理分页状态
     */
    public void clearPageData() {
        lastMessage = null;
        lastPageTopMessage = null;
        hasNext = true;
    }

    /**
     * 店铺的未读消息，没有时返回空记录
     */
    public MOYUUnReadMsg getUnReadMsg(String shopID) {
        String key = shopID == null ? "" : shopID;
        MOYUUnReadMsg msg = unReadMsgMap.get(key);
        if (msg == null) {
            msg = new MOYUUnReadMsg();
            unReadMsgMap.put(key, msg);
        }
        return msg;
    }

    /**
     * 更新未读消息并通知未读数观察者
     */
    public void setUnReadMsg(String shopID, MOYUUnReadMsg unReadMsg) {
        unReadMsgMap.put(shopID == null ? "" : shopID, unReadMsg);
        MOYUUnReadMsgListener listener = MOYUUIKitImpl.getMOYUUnReadMsgListener();
        if (listener != null && unReadMsg != null) {
            listener.onUnReadMsgChange(unReadMsg);
        }
    }

    /**
     * 链接点击回调，由 MOYUUIKit.setUrlClickListener 设置
     */
    public MOYUObserver<String> getUrlLinkClickObserver() {
        MOYUUrlClickListener listener = MOYUUIKitImpl.getMoyuUrlClickListener();
        if (listener == null) {
            return null;
        }
        return listener::onUrlClick;
    }
}
