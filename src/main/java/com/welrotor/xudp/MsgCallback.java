/*
 * Called once with the peer's receipt for a sent message, or with the exception thrown by
 * handleReceive.
 */
package com.welrotor.xudp;

/** 对方回执的回调 */
public interface MsgCallback {

  void handleReceive(byte[] msg, Xudp xudp);

  void handleException(Exception cause, Xudp xudp);
}
