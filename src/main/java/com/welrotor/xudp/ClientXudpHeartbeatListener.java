/*
 * Supplies the body of each client heartbeat and receives the peer's receipt or an error through
 * HeartbeatMsgCallback.
 */
package com.welrotor.xudp;

/** 客户端心跳：内容与心跳回执 */
public interface ClientXudpHeartbeatListener {

  byte[] getHeartbeatContent(Xudp xudp);

  void handleReceiptReceive(byte[] bytes, Xudp xudp);

  void handleException(Exception e, Xudp xudp);
}
