/*
 * Client side of xudp. One KcpClient is initialised from the config. connect binds the listener as
 * a client and returns the Xudp kept in the new channel's cache. stop sends waves on every open
 * channel before stopping KCP.
 */
package com.welrotor.xudp;

import com.welrotor.xudp.util.XudpUtil;

import java.net.InetSocketAddress;

import kcp.KcpClient;

/** xudp客户端：连接建立后先握手，握手成功才回调onConnected */
public class XudpClient {

  private final KcpClient kcpClient = new KcpClient();

  private final XudpChannelConfig channelConfig;

  public XudpClient(XudpChannelConfig channelConfig) {
    this.channelConfig = channelConfig;
    kcpClient.init(channelConfig);
  }

  public Xudp connect(InetSocketAddress address, XudpListener listener) {
    listener.setChannelConfig(channelConfig);
    listener.setServer(false);
    return XudpUtil.getXudp(kcpClient.connect(address, channelConfig, listener));
  }

  public void stop() {
    // 先挥手，对方立即关闭连接而不是等到超时
    kcpClient.getChannelManager().getAll().forEach(v -> XudpUtil.getXudp(v).waves());
    kcpClient.stop();
  }
}
