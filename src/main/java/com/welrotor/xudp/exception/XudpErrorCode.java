/*
 * Pairs a numeric code with a message; XudpException joins the two as code:message, for example
 * 1001:握手版本不一致.
 */
package com.welrotor.xudp.exception;

/** xudp错误码 */
public enum XudpErrorCode {

  SHAKE_HANDS_VERSION_EXCEPTION(1001, "握手版本不一致"),

  PARSE_MSG_TYPE_EXCEPTION(1002, "无法解析的消息类型");

  private final int code;

  private final String msg;

  XudpErrorCode(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }
}
