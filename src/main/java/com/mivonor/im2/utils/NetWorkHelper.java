/*
 * BroadcastReceiver that registers itself for connectivity changes on construction and compares
 * each new network type with the last one seen. Losing the network tells the dispatcher that sent
 * messages failed; gaining or switching networks runs the listener on the boss executor.
 */
package com.mivonor.im2.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivonor.im2.dispather.MoYuMsgDispatcher;
import com.mivonor.im2.executors.ExecutorServiceFactory;
import com.mivonor.im2.log.MoYuLog;

/**
 * 监听网络变化：断网时让待回包的消息走重发，网络恢复或切换时通知重连
 */
public class NetWorkHelper extends BroadcastReceiver {

    private final ExecutorServiceFactory loopGroup;
    private final MoYuMsgDispatcher msgDispatcher;
    private NetworkChangeListener networkChangeListener;
    private int lastNetType;

    public NetWorkHelper(ExecutorServiceFactory loopGroup, Context context, MoYuMsgDispatcher msgDispatcher) {
        this.loopGroup = loopGroup;
        this.msgDispatcher = msgDispatcher;
        // Seeded with the current type so that only later changes count.
        this.lastNetType = getNetType(context);
        // Registered on the application context so the receiver outlives any single Activity.
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setNetworkChangeListener(NetworkChangeListener networkChangeListener) {
        this.networkChangeListener = networkChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = getNetType(context);
        // Broadcasts with an unchanged type are dropped, e.g. Wi-Fi (1) to Wi-Fi (1).
        if (netType == lastNetType) {
            return;
        }
        MoYuLog.log("NetWorkHelper", "network change:" + lastNetType + "->" + netType);
        lastNetType = netType;
        if (netType < 0) {
            // Runs on the thread that delivers the broadcast, not on an executor.
            msgDispatcher.onSentMsgFailed();
        } else if (networkChangeListener != null) {
            // Wi-Fi (1) to mobile (0) lands here as well as -1 to any type; the listener runs on
            // the boss thread.
            loopGroup.execBossTask(networkChangeListener::onNetworkChange);
        }
    }

    public static boolean isNetAvailable(Context context) {
        return getNetType(context) >= 0;
    }

    /**
     * 当前连接的网络类型，无网络为 -1
     */
    private static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public interface NetworkChangeListener {
        void onNetworkChange();
    }
}
