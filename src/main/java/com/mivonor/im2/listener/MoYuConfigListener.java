/*
 * Supplies connection settings (host, port, timeouts and intervals) plus logging and
 * network-availability switches; MoYuLog checks enableLog on every call.
 */
package com.mivonor.im2.listener;

public interface MoYuConfigListener {
        String getHost();
        int getPort();
        int getConnectTimeout();
        int getReconnectInterval();
        int getHeartbeatInterval();
        long getReceiptTimeout();
        boolean enableLog();
        boolean isNetworkAvailable();
}
