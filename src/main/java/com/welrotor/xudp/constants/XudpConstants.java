/*
 * Version strings that a handshake reply must match.
 */
package com.welrotor.xudp.constants;

public class XudpConstants {
  /**
   * xudp版本
   */
  public static final String XUDP_VERSION = "1.0.0";

  /**
   * xudp sdk版本
   */
  public static final String XUDP_SDK_VERSION = "1.0.0";
}
