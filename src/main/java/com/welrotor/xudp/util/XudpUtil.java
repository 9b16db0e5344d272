/*
 * Keeps exactly one Xudp per KCP channel; locking on the Ukcp makes concurrent first calls share
 * one instance.
 */
package com.welrotor.xudp.util;

import com.welrotor.xudp.Xudp;

import kcp.Ukcp;

public class XudpUtil {

  /** 每个KCP通道一个Xudp，存放在通道的user缓存里 */
  public static Xudp getXudp(Ukcp ukcp) {
    synchronized (ukcp) {
      Xudp xudp = ukcp.user().getCache();
      if (xudp == null) {
        xudp = new Xudp(ukcp);
        ukcp.user().setCache(xudp);
      }
      return xudp;
    }
  }
}
