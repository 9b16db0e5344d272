/*
 * Declares callbacks for connection status changes, raw received bytes, and a failed send.
 */
package com.mivonor.im2.interf;

public interface MoYuMsgResInterface {
    void onConnectStatusChange(int status);
    void onReceive(byte[] data);
    void onSentMsgFailed();
}
