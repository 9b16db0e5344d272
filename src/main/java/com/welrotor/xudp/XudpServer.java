/*
 * Starts a KCP server on the given ports with the listener marked as server-side; stopping sends
 * waves on each open connection, then shuts the server down.
 */
package com.welrotor.xudp;

import com.welrotor.xudp.util.XudpUtil;

import kcp.KcpServer;

public class XudpServer {

  private final KcpServer kcpServer = new KcpServer();

  public void start(AbstractXudpListener listener, XudpChannelConfig channelConfig, int... ports) {
    // An MTU of zero or below falls back to 548.
    if (channelConfig.getMtu() <= 0) {
      channelConfig.setMtu(548);
    }

    listener.setChannelConfig(channelConfig);
    listener.setServer(true);
    kcpServer.init(listener, channelConfig, ports);
  }

  public void stop() {
    kcpServer.getChannelManager().getAll().forEach(v -> {
      Xudp xudp = XudpUtil.getXudp(v);
      xudp.waves();
    });
    kcpServer.stop();
  }
}
