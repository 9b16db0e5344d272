/*
 * getMTU uses the MTU of the interface that owns the address. Otherwise it takes the smallest MTU
 * among interfaces that are up and not loopback. It then subtracts the header bytes and clamps the
 * result into 548..1400.
 */
package com.welrotor.xudp.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** 由本机网卡MTU估算UDP可用的MTU */
public class MtuUtil {

  /** IP头20 + UDP头8 */
  private static final int UDP_IP_HEADER = 28;

  private static final int MIN_MTU = 548;

  private static final int MAX_MTU = 1400;

  public static short getMTU(InetAddress remoteAddress) throws SocketException {
    int mtu = -1;
    NetworkInterface ni = NetworkInterface.getByInetAddress(remoteAddress);
    if (ni != null) {
      mtu = ni.getMTU();
    } else {
      // 非本机地址：取已启用的非回环网卡中最小的MTU
      for (NetworkInterface item : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (item.isUp() && !item.isLoopback() && item.getMTU() > 0 && (mtu < 0 || item.getMTU() < mtu)) {
          mtu = item.getMTU();
        }
      }
    }
    if (mtu <= 0) {
      return MIN_MTU;
    }
    // For example, 1500 gives 1472, which is capped to 1400; 500 gives 472, which is raised to
    // 548.
    return (short) Math.max(MIN_MTU, Math.min(MAX_MTU, mtu - UDP_IP_HEADER));
  }
}
