/*
 * Adapts MsgCallback to a ClientXudpHeartbeatListener, so heartbeat receipts and errors reach that
 * listener. With a null listener both calls do nothing.
 */
package com.welrotor.xudp;

/** 心跳回执回调，转给客户端心跳监听器（服务端没有监听器） */
public class HeartbeatMsgCallback implements MsgCallback {

  private final ClientXudpHeartbeatListener heartbeatListener;

  public HeartbeatMsgCallback(ClientXudpHeartbeatListener heartbeatListener) {
    this.heartbeatListener = heartbeatListener;
  }

  @Override
  public void handleReceive(byte[] msg, Xudp xudp) {
    if (heartbeatListener != null) {
      heartbeatListener.handleReceiptReceive(msg, xudp);
    }
  }

  @Override
  public void handleException(Exception cause, Xudp xudp) {
    if (heartbeatListener != null) {
      heartbeatListener.handleException(cause, xudp);
    }
  }
}
