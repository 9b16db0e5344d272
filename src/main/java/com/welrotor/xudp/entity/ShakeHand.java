/*
 * Plain bean serialised to JSON by fastjson. The SHAKE_HANDS handler fills it with its versions,
 * the channel MTU and the environment code. BytesUtil.getShakeHandBytes frames its JSON with a
 * two-byte length and optional extra bytes.
 */
package com.welrotor.xudp.entity;

/** 握手内容（类型4消息） */
public class ShakeHand {

  private String version;

  private String sdkVersion;

  private int mtu;

  private int environment;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  public int getMtu() {
    return mtu;
  }

  public void setMtu(int mtu) {
    this.mtu = mtu;
  }

  public int getEnvironment() {
    return environment;
  }

  public void setEnvironment(int environment) {
    this.environment = environment;
  }
}
