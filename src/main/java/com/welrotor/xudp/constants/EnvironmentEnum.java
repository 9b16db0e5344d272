/*
 * The numeric code travels in ShakeHand.environment; XudpChannelConfig defaults to PRODUCTION,
 * code 1.
 */
package com.welrotor.xudp.constants;

/** 握手中带给对方的运行环境 */
public enum EnvironmentEnum {

  PRODUCTION(1),

  TEST(2);

  private final int code;

  EnvironmentEnum(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
