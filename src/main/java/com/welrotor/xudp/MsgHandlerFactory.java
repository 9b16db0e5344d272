/*
 * Decodes incoming xudp messages by their leading type byte, with one stateless handler per type.
 * Each handler except WAVES reads the 4-byte message id first. All of them answer with a receipt
 * under that id, except two: RECEIPT completes a pending send instead, and WAVES closes the
 * connection. getMsgHandler returns null for a type byte it does not know.
 */
package com.welrotor.xudp;

import com.welrotor.xudp.constants.XudpConstants;
import com.welrotor.xudp.entity.ShakeHand;
import com.welrotor.xudp.util.BytesUtil;
import com.welrotor.xudp.util.JsonUtil;

import io.netty.buffer.ByteBuf;

/**
 * 消息类型 → 处理器。每条xudp消息：1字节类型 + 4字节消息id + 内容。
 */
public class MsgHandlerFactory {

  /** 业务数据，对方回执 */
  public static final byte TYPE_DATA = 1;
  /** 回执（消息id为被回执的消息） */
  public static final byte TYPE_RECEIPT = 2;
  /** 心跳 */
  public static final byte TYPE_HEARTBEAT = 3;
  /** 握手 */
  public static final byte TYPE_SHAKE_HANDS = 4;
  /** MTU通知 */
  public static final byte TYPE_MTU = 5;
  /** 挥手（关闭连接） */
  public static final byte TYPE_WAVES = 6;

  private static final MsgHandler DATA = (buf, xudp, listener) -> {
    int msgId = buf.readInt();
    // The listener's return value, which may be null, becomes the receipt body, so the sender's
    // callback or syncWrite gets exactly these bytes.
    xudp.receipt(msgId, listener.handleReceive(BytesUtil.readBytes(buf), msgId, xudp));
  };

  private static final MsgHandler RECEIPT = (buf, xudp, listener) -> {
    int msgId = buf.readInt();
    xudp.onReceipt(msgId, BytesUtil.readBytes(buf));
  };

  /**
   * The heartbeat body is left unread, and the receipt has no body.
   */
  private static final MsgHandler HEARTBEAT = (buf, xudp, listener) -> xudp.receipt(buf.readInt(), null);

  /** 服务端：回复本端的版本，由客户端校验 */
  private static final MsgHandler SHAKE_HANDS = (buf, xudp, listener) -> {
    int msgId = buf.readInt();
    ShakeHand shakeHand = new ShakeHand();
    shakeHand.setVersion(XudpConstants.XUDP_VERSION);
    shakeHand.setSdkVersion(XudpConstants.XUDP_SDK_VERSION);
    shakeHand.setMtu(listener.getChannelConfig().getMtu());
    shakeHand.setEnvironment(listener.getChannelConfig().getEnvironment().getCode());
    xudp.receipt(msgId, JsonUtil.toBytes(shakeHand));
  };

  /** 对方通知的MTU只作回执，本端通道的MTU在创建时已定 */
  private static final MsgHandler MTU = (buf, xudp, listener) -> xudp.receipt(buf.readInt(), null);

  /**
   * Reads nothing and sends no receipt.
   */
  private static final MsgHandler WAVES = (buf, xudp, listener) -> xudp.close();

  public static MsgHandler getMsgHandler(byte type) {
    switch (type) {
      case TYPE_DATA:
        return DATA;
      case TYPE_RECEIPT:
        return RECEIPT;
      case TYPE_HEARTBEAT:
        return HEARTBEAT;
      case TYPE_SHAKE_HANDS:
        return SHAKE_HANDS;
      case TYPE_MTU:
        return MTU;
      case TYPE_WAVES:
        return WAVES;
      default:
        return null;
    }
  }
}
