/*
 * Extends the KCP channel config with the xudp settings that Xudp.check and the handshake read:
 * receipt timeout, heartbeat interval and listener, handshake content, environment, and the
 * AbstractXudpListener to notify. A timeout or interval of zero or below turns the matching
 * feature off, and zero is the default.
 */
package com.welrotor.xudp;

import com.welrotor.xudp.constants.EnvironmentEnum;

import io.netty.channel.DefaultEventLoopGroup;
import io.netty.channel.EventLoopGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

import kcp.ChannelConfig;

/** KCP通道配置 + xudp的心跳、回执、握手设置 */
public class XudpChannelConfig extends ChannelConfig {

  /** 默认业务线程（单线程，保证同一连接的回调按序执行；守护线程） */
  private static volatile EventLoopGroup defaultBusinessEventLoopGroup;

  /**
   * When left unset, getBusinessEventLoopGroup fills it with the single-thread group shared by
   * every config in the process.
   */
  private EventLoopGroup businessEventLoopGroup;

  /** 回执超时，<=0不检查 */
  private long receiptTimeout;

  /** 心跳间隔，<=0不发心跳 */
  private long heartbeatInterval;

  private boolean needDetectionMtu;

  /**
   * Its code goes into the reply of the SHAKE_HANDS handler; no setter is shown.
   */
  private EnvironmentEnum environment = EnvironmentEnum.PRODUCTION;

  private ClientXudpHeartbeatListener clientXudpHeartbeatListener;

  /**
   * The default returns null, which BytesUtil.getShakeHandBytes treats as no extra bytes.
   */
  private ClientXudpShakeHandsListener clientXudpShakeHandsListener = () -> null;

  /**
   * Set by AbstractXudpListener.setChannelConfig; check calls its receiptTimeout(Ukcp).
   */
  private AbstractXudpListener xudpListener;

  public EventLoopGroup getBusinessEventLoopGroup() {
    // Double-checked under the class lock, so the shared group is created only once; each config
    // then keeps it in its own field.
    if (businessEventLoopGroup == null) {
      synchronized (XudpChannelConfig.class) {
        if (defaultBusinessEventLoopGroup == null) {
          defaultBusinessEventLoopGroup = new DefaultEventLoopGroup(1, new DefaultThreadFactory("xudp-business", true));
        }
        businessEventLoopGroup = defaultBusinessEventLoopGroup;
      }
    }
    return businessEventLoopGroup;
  }

  public long getReceiptTimeout() {
    return receiptTimeout;
  }

  public void setReceiptTimeout(long receiptTimeout) {
    this.receiptTimeout = receiptTimeout;
  }

  public long getHeartbeatInterval() {
    return heartbeatInterval;
  }

  public void setHeartbeatInterval(long heartbeatInterval) {
    this.heartbeatInterval = heartbeatInterval;
  }

  public boolean isNeedDetectionMtu() {
    return needDetectionMtu;
  }

  public void setNeedDetectionMtu(boolean needDetectionMtu) {
    this.needDetectionMtu = needDetectionMtu;
  }

  public EnvironmentEnum getEnvironment() {
    return environment;
  }

  public ClientXudpHeartbeatListener getClientXudpHeartbeatListener() {
    return clientXudpHeartbeatListener;
  }

  public void setClientXudpHeartbeatListener(ClientXudpHeartbeatListener clientXudpHeartbeatListener) {
    this.clientXudpHeartbeatListener = clientXudpHeartbeatListener;
  }

  public ClientXudpShakeHandsListener getClientXudpShakeHandsListener() {
    return clientXudpShakeHandsListener;
  }

  public AbstractXudpListener getXudpListener() {
    return xudpListener;
  }

  public void setXudpListener(AbstractXudpListener xudpListener) {
    this.xudpListener = xudpListener;
  }
}
