/*
 * Lets subclasses ignore message ids: the three-argument callback drops msgId and forwards, and
 * the returned bytes become the DATA receipt body.
 */
package com.welrotor.xudp;

/** 业务监听器：收到的数据返回值作为回执内容发回对方 */
public abstract class XudpListener extends XudpPoolListener {

  @Override
  public byte[] handleReceive(byte[] msg, int msgId, Xudp xudp) {
    return handleReceive(msg, xudp);
  }

  /**
   * 接收数据回调，返回回执内容（可为null）
   */
  public abstract byte[] handleReceive(byte[] msg, Xudp xudp);
}
