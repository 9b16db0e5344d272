/*
 * Gives extra bytes to append after the handshake JSON; null means none.
 */
package com.welrotor.xudp;

/** 客户端握手时附带的自定义内容 */
public interface ClientXudpShakeHandsListener {

  byte[] getShakeHandsContent();
}
