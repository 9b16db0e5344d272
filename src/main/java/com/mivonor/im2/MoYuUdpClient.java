/*
 * Runs one process-wide messaging client over an Xudp UDP channel. init builds the retry sender,
 * the message dispatcher, the executor loops and a network-change hook, so it must run before any
 * other call. connect queues a connect task on the boss loop, and channel callbacks report their
 * state through connectStateChange. connectStatus (0 connecting, 1 connected, -1 closed) and
 * isClosed, which marks a deliberate shutdown, are shared by the send path, the reconnect loop and
 * the callbacks. Whenever the link drops without a deliberate close, connectStateChange schedules
 * another connect. Outgoing messages run on the work loop and are queued with the retry sender
 * before they are written, or while no link exists.
 */
package com.mivonor.im2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mivonor.im2.dispather.MoYuMsgDispatcher;
import com.mivonor.im2.dispather.MoYuMsgRetrySend;
import com.mivonor.im2.executors.ExecutorServiceFactory;
import com.mivonor.im2.interf.MoYuClientInterface;
import com.mivonor.im2.listener.MoYuConfigListener;
import com.mivonor.im2.listener.MoYuConnectStatusCallback;
import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.listener.MoYuOnReceiveEventListener;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.utils.NetWorkHelper;
import com.welrotor.xudp.ClientXudpHeartbeatListener;
import com.welrotor.xudp.Xudp;
import com.welrotor.xudp.XudpChannelConfig;
import com.welrotor.xudp.XudpClient;
import com.welrotor.xudp.XudpListener;

import java.net.InetSocketAddress;

public class MoYuUdpClient implements MoYuClientInterface {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static MoYuUdpClient instance ;
    /**
     * Set in onConnected and nulled by closeChannel; disConnect uses its nullness to tell whether
     * a channel was established.
     */
    private volatile Xudp xudpSender;
    private XudpClient xudpClient;
    private Context context;
    private ExecutorServiceFactory loopGroup;
    private MoYuMsgDispatcher msgDispatcher;
    private String TAG = "MoYuUdpClient";
    private XudpChannelConfig channelConfig;
    /**
     * Only the public connect and disConnect change this flag; while it is true, connect and every
     * pending connect task return early.
     */
    private volatile boolean isClosed = false;//主动关闭
    /**
     * Written under the client lock, but read without it by sendMsg and getConnectStatus.
     */
    private int connectStatus = -1;//0连接中，1连接成功，-1关闭连接
    private MoYuMsgRetrySend moYuMsgRetrySend;
    /**
     * Limits a network change to one forced reconnect, until the next status change clears the
     * flag.
     */
    private boolean reConnect;
    private XudpListener xudpListener;
    private MoYuUdpClient(){

    }

    public static MoYuUdpClient getInstance(){
        if(instance == null){
            synchronized (MoYuUdpClient.class){
                if(instance == null){
                    instance = new MoYuUdpClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context c) {
        // The retry listener resends with needRetry true only when the entry kept a callback, so
        // entries without one are not resent.
        context = c;
        moYuMsgRetrySend = new MoYuMsgRetrySend();
        msgDispatcher = new MoYuMsgDispatcher(moYuMsgRetrySend);
        loopGroup = new ExecutorServiceFactory();
        loopGroup.initBossLoopGroup();
        // Network changes call reConnect, which acts only while a link is up.
        new NetWorkHelper(loopGroup, c, msgDispatcher).setNetworkChangeListener(this::reConnect);
        moYuMsgRetrySend.setIRetrySendListener(dto -> {
            MoYuMsgStatusCallBack sendStatusCallBack = dto.getSendStatusCallBack();
            if(sendStatusCallBack != null){
                sendMsg(dto.getMoyuProtocal(),true, sendStatusCallBack);
            }
        });
    }

    @Override
    public void addMoYuConnectStatusListener(MoYuConnectStatusCallback moYuConnectStatusCallback) {
        msgDispatcher.addMoYuConnectStatusListener(moYuConnectStatusCallback);
    }

    @Override
    public void removeMoYuConnectStatusListener(MoYuConnectStatusCallback moYuConnectStatusCallback) {
        msgDispatcher.removeMoYuConnectStatusListener(moYuConnectStatusCallback);
    }

    @Override
    public void addMoYuOnReceiveListener(MoYuOnReceiveEventListener moYuOnReceiveEventListener) {
        msgDispatcher.addMoYuOnReceiveListener(moYuOnReceiveEventListener);
    }

    @Override
    public void removeMoYuOnReceiveListener(MoYuOnReceiveEventListener moYuOnReceiveEventListener) {
        msgDispatcher.removeMoYuOnReceiveListener(moYuOnReceiveEventListener);
    }

    @Override
    public void setMoYuConfigListener(MoYuConfigListener moYuConfigListener) {
        msgDispatcher.setMoYuConfigListener(moYuConfigListener);
    }

    @Override
    public MoYuConfigListener getMoYuConfigListener() {
        return msgDispatcher.getMoYuConfigListener();
    }

    @Override
    public void connect() {
        // Clears an earlier deliberate close so a user connect can proceed; the automatic path
        // calls connect(false) and leaves the flag alone.
        isClosed = false;
        MoYuLog.log(TAG,"connect");
        connect(true);
    }

    /**
     * With isFirst false, the task first sleeps 3 seconds, which spaces out automatic retries.
     */
    public void connect(boolean isFirst) {
        synchronized (this){
            MoYuLog.log(TAG,connectStatus+"");
            // A second call never opens a parallel channel; when already connected, status 1 is
            // announced again so newly added listeners learn it.
            if(connectStatus == 1 || connectStatus == 0){
                MoYuLog.log(TAG,"connect:当前是连接中或者连接成功，直接返回，不再连接 connectStatus:"+connectStatus);
                if(connectStatus == 1){
                    msgDispatcher.onConnectStatusChange(1);
                }
                return;
            }
            if(isClosed){
                MoYuLog.log(TAG,"connect:当前被关闭了，不再去连接");
                return;
            }
            // Status becomes 0 before the task is queued, so concurrent calls take the early
            // return above.
            connectStatus = 0;
            msgDispatcher.onConnectStatusChange(0);
            // Stops any stale channel first, because ConnectRunnable builds a new XudpClient only
            // when the field is null.
            closeChannel();
            try{
                loopGroup.execBossTask(new ConnectRunnable(isFirst));
            }catch (Exception e){
                MoYuLog.log("connect",e.getMessage());
            }

        }
    }

    /**
     * Stops the client and nulls the listener, client and sender so the next attempt starts fresh;
     * it does nothing when no client exists.
     */
    private void closeChannel() {
        if(xudpClient != null){
            xudpListener = null;
            xudpClient.stop();
            MoYuLog.log(TAG,"closeChannel");
            xudpClient = null;
            xudpSender = null;
        }
    }

    /**
     * Every status from the channel passes through here. A status other than 1 with isClosed false
     * calls connect(false); because status is then -1, that call queues a delayed attempt. The
     * result is one try about every 3 seconds until a connect succeeds or disConnect is called.
     */
    private void connectStateChange(int state){
        synchronized (this){
            connectStatus = state;
            msgDispatcher.onConnectStatusChange(state);
            // Any status change ends a pending forced reconnect, so reConnect can fire again.
            if(reConnect){
                reConnect = false;
            }
            if(state != 1){
                if(!isClosed){
                    //被动关闭就尝试进行重新连接
                    MoYuLog.log(TAG, "handleClose：非主动关闭，继续重新连接");
                    connect(false);
                }else{//主动关闭
                    MoYuLog.log(TAG, "handleClose：主动关闭，不再连接");
                }
            }
        }
    }

    @Override
    public void disConnect() {
        disConnect(false);
    }

    /**
     * isReConnect true is the forced path from reConnect: isClosed stays false, so a later status
     * other than 1 leads to a new connect.
     */
    private void disConnect(boolean isReConnect){
        synchronized (this){
            MoYuLog.log(TAG,"disConnect..."+"isClosed="+isClosed+",isReConnect="+isReConnect);
            if(!isReConnect){
                // A repeated deliberate disConnect returns here and leaves the executors alone.
                if(isClosed){
                    return;
                }
                isClosed = true;
            }
            if(loopGroup != null){
                loopGroup.destroy();
            }
            // A non-null sender means a channel was established, so that channel is stopped and
            // cleared.
            if(xudpSender != null){
                closeChannel();
                MoYuLog.log(TAG,"disConnect..."+"isClosed="+isClosed+",xudpSender not null");
            }else{
                MoYuLog.log(TAG,"disConnect..."+"isClosed="+isClosed+",connectStatus="+connectStatus);
                // No channel yet: an attempt still at 0 is forced to -1. With isClosed set,
                // connectStateChange will not reconnect.
                if(connectStatus == 0){
                    connectStateChange(-1);
                }
            }
        }
    }

    @Override
    public void sendMsg(MOYUProtocal moYUProtocal,boolean needRetry,MoYuMsgStatusCallBack msgStatusBack) {
        // The checks run on the work loop in this order: network availability first, then link
        // status.
        loopGroup.execWorkTask(() -> {
            if(!NetWorkHelper.isNetAvailable(context)){
                MoYuLog.log(TAG,"网络不可用");
                msgStatusBack.onSendStatusChange(false);
                return;
            }
            if (connectStatus != 1) {
                MoYuLog.log(TAG, "sendMsg xudpSender is null");
                MoYuLog.log(TAG,"connectStatus:"+connectStatus);
                // Without a link, needRetry decides between failing at once and queueing the
                // message as not yet sent (flag false) for the retry sender.
                if(!needRetry){
                    msgStatusBack.onSendStatusChange(false);
                }else{
                    moYuMsgRetrySend.addRetryMsg(moYUProtocal,false, msgStatusBack);
                }
                return;
            }
            // The message is queued as sent (flag true) and its callback is registered with the
            // dispatcher under the message id. The write-completion callback then reports success
            // and clears the same id from the retry sender.
            moYuMsgRetrySend.addRetryMsg(moYUProtocal,true, msgStatusBack);
            msgDispatcher.addAsyncMsgCallBack(moYUProtocal.getId(),msgStatusBack);
            MoYuLog.log(TAG,"sendMsg:"+ JSON.toJSONString(moYUProtocal));
            try {
                xudpSender.asyncWrite(moYUProtocal.toBytes(), () -> {
                    msgStatusBack.onSendStatusChange(true);
                    moYuMsgRetrySend.onSendSuccess(moYUProtocal.getId());
                });
            }catch (Exception e){
                // A write exception is only logged; the entry added above stays with the retry
                // sender.
                MoYuLog.log("sendMsg",e.getMessage());
            }
        });
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public int getConnectStatus() {
        return connectStatus;
    }

    @Override
    public void reConnect() {
        synchronized (this){
            MoYuLog.log(TAG,"reConnect:"+"connectStatus="+connectStatus);
            //先进行主动关闭
            if(connectStatus == 1 && !reConnect){
                reConnect = true;
                this.disConnect(true);
            }
        }
    }

    /**
     * Runs on the boss loop: it builds the channel config from the config listener, then dials.
     */
    private class ConnectRunnable implements Runnable{
        private final boolean isFirst;
        public ConnectRunnable(boolean isFirst) {
            this.isFirst = isFirst;
        }

        @Override
        public void run() {
            // Only automatic retries wait; an interrupt is printed and the attempt continues.
            if(!isFirst){
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            MoYuLog.log(TAG,"ConnectRunnable run:isClosed="+isClosed);
            // A disConnect during the wait cancels this attempt.
            if(isClosed){
                MoYuLog.log(TAG,"ConnectRunnable run:isClosed="+isClosed);
                return;
            }
            reConnect();
        }

        private void reConnect() {
            if(!isClosed){
                // Host, port, timeouts and heartbeat interval are all read from the config
                // listener, which must be set before connecting.
                String host = msgDispatcher.getMoYuConfigListener().getHost();
                int port = msgDispatcher.getMoYuConfigListener().getPort();
                InetSocketAddress listenAddress = new InetSocketAddress(host, port);
                channelConfig = new XudpChannelConfig();
                channelConfig.nodelay(true,40,0,true);
                //设置发送窗口
                channelConfig.setSndwnd(1024);
                //设置接收窗口
                channelConfig.setRcvwnd(1024);
                //关闭ACK立即发送
                channelConfig.setAckNoDelay(false);
                //握手超时
                channelConfig.setTimeoutMillis(msgDispatcher.getMoYuConfigListener().getConnectTimeout());
                //回包超时
                channelConfig.setReceiptTimeout(msgDispatcher.getMoYuConfigListener().getReceiptTimeout());
                //自定义心跳包时间
                channelConfig.setHeartbeatInterval(msgDispatcher.getMoYuConfigListener().getHeartbeatInterval());
                // 开启心跳包检测
                channelConfig.setClientXudpHeartbeatListener(new ClientXudpHeartbeatListener() {
                    @Override
                    public byte[] getHeartbeatContent(Xudp xudp) {
                        // Heartbeats carry an empty payload.
                        return new byte[0];
                    }
                    @Override
                    public void handleReceiptReceive(byte[] bytes, Xudp xudp) {

                    }
                    @Override
                    public void handleException(Exception e, Xudp xudp) {
                        MoYuLog.log(TAG,"heart beat exception:"+e.getMessage());
                    }
                });

                // An existing client is reused; closeChannel in connect normally nulls it before
                // this point.
                if(xudpClient == null){
                    xudpClient = new XudpClient(channelConfig);
                }
                MoYuLog.log(TAG,"reConnect..."+"host:"+host+",port:"+port);
                //创建连接并返回XUDP连接实例
                xudpListener = new XudpListener() {
                    @Override
                    public void onConnected(Xudp xudp) {
                        MoYuLog.log(TAG,"xudpClient onConnected");
                        synchronized (this){
                            // Storing the channel before reporting 1 means sendMsg finds a sender
                            // as soon as it sees status 1.
                            xudpSender = xudp;
                            xudpSender.autoSetMtu();
                            connectStateChange(1);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, Xudp xudp) {
                        MoYuLog.log(TAG, "xudpClient handleException,ex=" + e.getMessage());
                        msgDispatcher.onSentMsgFailed();
                    }

                    @Override
                    public void handleClose(Xudp xudp) {
                        MoYuLog.log(TAG,"xudpClient handleClose"+",isClose="+isClosed);
                        //这时已经发送失败了，因此需要告诉消息分发器
                        msgDispatcher.onSentMsgFailed();
                        connectStateChange(-1);
                    }

                    /**
                     * 用以获取receipt包。如果长时间没有收到，可以判定当前网络状态已经不稳定了。
                     */
                    @Override
                    public void receiptTimeout(Xudp xudp) {
                        // Missing receipts are treated as a lost link: status drops to -1 and
                        // pending sends are failed.
                        MoYuLog.log(TAG,"xudpClient receiptTimeout");
                        connectStateChange(-1);
                        msgDispatcher.onConnectStatusChange(-1);
                        msgDispatcher.onSentMsgFailed();
                    }

                    @Override
                    public byte[] handleReceive(byte[] bytes, Xudp xudp) {
                        // Incoming bytes go to the dispatcher, and an empty reply is returned to
                        // the channel.
                        msgDispatcher.onReceive(bytes);
                        return new byte[0];
                    }
                };
                try {
                    xudpClient.connect(listenAddress, xudpListener);
                }catch (Exception e){
                    MoYuLog.log(TAG,"xudpClient connect exception:"+e.getMessage());
                    // A failed dial reports -1, so the next attempt follows the same path as a
                    // dropped link.
                    connectStateChange(-1);
                }
            }
        }
    }
}
