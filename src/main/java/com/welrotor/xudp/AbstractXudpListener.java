/*
 * Base for listeners handed to the KCP layer; it holds the channel config and whether this side is
 * a server. setChannelConfig also registers the listener on the config, which is how Xudp's
 * periodic check reaches receiptTimeout(Ukcp). A config therefore points at the last listener
 * given to it, and a null config throws.
 */
package com.welrotor.xudp;

import kcp.KcpListener;
import kcp.Ukcp;

/** xudp监听器基类：KCP回调（Ukcp）与业务回调（Xudp）之间的桥 */
public abstract class AbstractXudpListener implements KcpListener {

  private XudpChannelConfig channelConfig;

  private boolean server;

  public XudpChannelConfig getChannelConfig() {
    return channelConfig;
  }

  public void setChannelConfig(XudpChannelConfig channelConfig) {
    this.channelConfig = channelConfig;
    // Xudp实例通过配置找到自己的监听器（回执超时回调）
    channelConfig.setXudpListener(this);
  }

  public boolean isServer() {
    return server;
  }

  public void setServer(boolean server) {
    this.server = server;
  }

  /** 回执超时（KCP层） */
  public abstract void receiptTimeout(Ukcp ukcp);

  /** 连接建立（客户端在握手成功后） */
  public abstract void onConnected(Xudp xudp);

  public abstract void handleException(Throwable cause, Xudp xudp);

  public abstract void handleClose(Xudp xudp);

  /** 在回执超时时间内没有收到对方的回执 */
  public abstract void receiptTimeout(Xudp xudp);
}
