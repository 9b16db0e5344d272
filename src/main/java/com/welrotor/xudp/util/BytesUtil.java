/*
 * Byte helpers: builds the handshake payload and drains a Netty buffer.
 */
package com.welrotor.xudp.util;

import com.welrotor.xudp.Xudp;
import com.welrotor.xudp.entity.ShakeHand;

import io.netty.buffer.ByteBuf;

import java.nio.ByteBuffer;

public class BytesUtil {

  /** 握手内容：2字节JSON长度 + ShakeHand的JSON + 自定义内容 */
  public static byte[] getShakeHandBytes(ShakeHand shakeHand, byte[] content, Xudp xudp) {
    byte[] json = JsonUtil.toBytes(shakeHand);
    int contentLength = content == null ? 0 : content.length;
    ByteBuffer buffer = ByteBuffer.allocate(2 + json.length + contentLength);
    // ByteBuffer writes big-endian, so a 60-byte JSON with 10 extra bytes gives 72 bytes: 0x00
    // 0x3C, the JSON, then the extra bytes.
    buffer.putShort((short) json.length).put(json);
    if (content != null) {
      buffer.put(content);
    }
    return buffer.array();
  }

  /** 读出剩余的全部字节 */
  public static byte[] readBytes(ByteBuf buf) {
    byte[] bytes = new byte[buf.readableBytes()];
    buf.readBytes(bytes);
    // Moves the reader index to the end, so nothing more can be read from buf afterwards.
    return bytes;
  }
}
