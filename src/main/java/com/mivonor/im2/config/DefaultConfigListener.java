/*
 * Supplies fixed connection settings that MoYuMsgDispatcher installs as its default: logging on,
 * network always reported available, and constant host, port, heartbeat, receipt, reconnect and
 * connect-timeout values.
 */
package com.mivonor.im2.config;

import com.mivonor.im2.listener.MoYuConfigListener;

public class DefaultConfigListener implements MoYuConfigListener {
    @Override
    public boolean enableLog() {
        return true;
    }

    @Override
    public boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public int getHeartbeatInterval() {
        return 3000;
    }

    @Override
    public long getReceiptTimeout() {
        return 5000;
    }

    @Override
    public String getHost() {
        return "im-server.example";
    }

    @Override
    public int getPort() {
        return 17977;
    }

    @Override
    public int getReconnectInterval() {
        // Same value as MoYuConfig.DEFAULT_RECONNECT_INTERVAL, but written as a literal rather
        // than read from that constant.
        return 3000;
    }

    @Override
    public int getConnectTimeout() {
        return 300000;
    }


}
