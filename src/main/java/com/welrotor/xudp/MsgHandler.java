/*
 * Handles one decoded message type, given the buffer, the connection and the pool listener.
 */
package com.welrotor.xudp;

import io.netty.buffer.ByteBuf;

/** 按消息类型处理一条消息；buf 已读过类型字节 */
public interface MsgHandler {

  void handle(ByteBuf buf, Xudp xudp, XudpPoolListener listener) throws Exception;
}
