/*
 * Receives connection lifecycle notifications: connecting, connected, or failed to connect.
 */
package com.mivonor.im2.listener;

public interface MoYuConnectStatusCallback {
    void onConnecting();
    void onConnected();
    void onConnectFailed();
}
