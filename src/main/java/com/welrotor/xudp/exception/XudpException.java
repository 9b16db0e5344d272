/*
 * Unchecked exception that keeps its XudpErrorCode and uses code:message as its text.
 */
package com.welrotor.xudp.exception;

public class XudpException extends RuntimeException {

  private final XudpErrorCode errorCode;

  public XudpException(XudpErrorCode errorCode) {
    super(errorCode.getCode() + ":" + errorCode.getMsg());
    this.errorCode = errorCode;
  }

  public XudpErrorCode getErrorCode() {
    return errorCode;
  }
}
