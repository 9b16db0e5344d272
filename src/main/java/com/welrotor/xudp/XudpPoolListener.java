/*
 * Adapts the KCP-level callbacks, which receive a Ukcp, to the Xudp-level callbacks, and runs the
 * user callbacks on the channel config's business event loop group instead of the calling thread.
 * On connect, a server queues onConnected at once. A client first writes a handshake carrying its
 * versions, MTU and environment, and calls onConnected only when the reply's versions match the
 * local constants; otherwise it reports a version error and closes. Incoming buffers are decoded
 * on the business pool by a handler chosen from their first byte. On close, pending sync futures
 * and callbacks are dropped before the user is notified.
 */
package com.welrotor.xudp;

import com.welrotor.xudp.constants.XudpConstants;
import com.welrotor.xudp.entity.ShakeHand;
import com.welrotor.xudp.exception.XudpErrorCode;
import com.welrotor.xudp.exception.XudpException;
import com.welrotor.xudp.util.BytesUtil;
import com.welrotor.xudp.util.JsonUtil;
import com.welrotor.xudp.util.MtuUtil;
import com.welrotor.xudp.util.StackTraceUtils;
import com.welrotor.xudp.util.SyncFuture;
import com.welrotor.xudp.util.XudpUtil;

import io.netty.buffer.ByteBuf;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.util.Map;

import kcp.Ukcp;

/** xudp执行器池的监听器 */
public abstract class XudpPoolListener extends AbstractXudpListener {

  private static final InternalLogger log = InternalLoggerFactory.getInstance(XudpPoolListener.class);

  @Override
  public void onConnected(Ukcp ukcp) {
    // The config and heartbeat callback are set before any branch runs, so both the server path
    // and the client handshake reply use them.
    Xudp xudp = XudpUtil.getXudp(ukcp);
    xudp.setXudpChannelConfig(getChannelConfig());
    xudp.setHeartbeatMsgCallback(new HeartbeatMsgCallback(getChannelConfig().getClientXudpHeartbeatListener()));
    try {
      if (this.isServer()) {
        // The server side sends no handshake here and goes straight to the Xudp-level onConnected
        // on the business pool.
        getChannelConfig().getBusinessEventLoopGroup().execute(() -> onConnected(xudp));
      } else {
        ShakeHand shakeHand = new ShakeHand();
        shakeHand.setVersion(XudpConstants.XUDP_VERSION);
        shakeHand.setSdkVersion(XudpConstants.XUDP_SDK_VERSION);
        shakeHand.setMtu(getChannelConfig().getMtu());
        shakeHand.setEnvironment(getChannelConfig().getEnvironment().getCode());
        // Captured so that the anonymous callback can delegate to the outer listener; an
        // unqualified handleException inside it would resolve to the anonymous class's own
        // override.
        XudpPoolListener listener = this;
        // message type 4: shake hands
        xudp.write((byte) 4
                , BytesUtil.getShakeHandBytes(shakeHand, getChannelConfig().getClientXudpShakeHandsListener().getShakeHandsContent(), xudp)
                , new MsgCallback() {
          @Override
          public void handleReceive(byte[] msg, Xudp callbackXudp) {
            // Both version strings are compared case-insensitively. For example, a reply with
            // version "1.0.0" and sdkVersion "1.0.0" passes, but a reply whose version is "1.0.1"
            // takes the error branch.
            if (checkShakeHand(JsonUtil.parseObject(msg, ShakeHand.class))) {
              getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
                try {
                  onConnected(xudp);
                } catch (Exception e) {
                  log.error(StackTraceUtils.getStackTrace(e));
                }
              });
              // MTU detection is optional and runs on the pool after onConnected is queued; the
              // config's MTU changes only inside the writeMtu completion callback.
              if (getChannelConfig().isNeedDetectionMtu()) {
                getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
                  try {
                    short mtu = MtuUtil.getMTU(ukcp.user().getRemoteAddress().getAddress());
                    callbackXudp.writeMtu(mtu, () -> getChannelConfig().setMtu(mtu));
                  } catch (Exception e) {
                    log.error(StackTraceUtils.getStackTrace(e));
                  }
                });
              }
            } else {
              getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
                try {
                  // The mismatch is reported before closing, so the handler still gets a live
                  // Xudp.
                  handleException(new XudpException(XudpErrorCode.SHAKE_HANDS_VERSION_EXCEPTION), xudp);
                  xudp.close();
                } catch (Exception e) {
                  log.error(StackTraceUtils.getStackTrace(e));
                }
              });
            }
          }

          private boolean checkShakeHand(ShakeHand shakeHand) {
            return XudpConstants.XUDP_SDK_VERSION.equalsIgnoreCase(shakeHand.getSdkVersion())
                    && XudpConstants.XUDP_VERSION.equalsIgnoreCase(shakeHand.getVersion());
          }

          @Override
          public void handleException(Exception cause, Xudp xudp) {
            listener.handleException(cause, xudp);
          }
        });
      }
    } catch (Throwable e) {
      // Failures while building or writing the handshake go to the Ukcp overload, which looks up
      // the Xudp and handles the error on the business pool.
      handleException(e, ukcp);
    }
  }

  @Override
  public void handleException(Throwable cause, Ukcp ukcp) {
    getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
      try {
        this.handleException(cause, XudpUtil.getXudp(ukcp));
      } catch (Exception e) {
        log.error(StackTraceUtils.getStackTrace(e));
      }
    });
  }

  @Override
  public void handleClose(Ukcp ukcp) {
    Xudp xudp = XudpUtil.getXudp(ukcp);
    // Pending sync futures are cancelled and the maps emptied on the calling thread before the
    // user's handleClose is queued, so no reply can complete through this closed connection
    // afterwards.
    xudp.waves();
    xudp.getCallbackMap().clear();
    for (Map.Entry entry : xudp.getSyncFutureMap().entrySet()) {
      ((SyncFuture) entry.getValue()).cancel(true);
    }
    xudp.getSyncFutureMap().clear();
    getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
      try {
        handleClose(xudp);
      } catch (Exception e) {
        log.error(StackTraceUtils.getStackTrace(e));
      }
    });
  }

  @Override
  public void receiptTimeout(Ukcp ukcp) {
    getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
      try {
        receiptTimeout(XudpUtil.getXudp(ukcp));
      } catch (Exception e) {
        log.error(StackTraceUtils.getStackTrace(e));
      }
    });
  }

  @Override
  public void handleReceive(ByteBuf buf, Ukcp ukcp) {
    // retainedDuplicate raises the reference count, so the bytes stay valid after this method
    // returns. The duplicate has its own reader index, and it is released exactly once in the
    // finally block, on every path.
    ByteBuf duplicate = buf.retainedDuplicate();
    getChannelConfig().getBusinessEventLoopGroup().execute(() -> {
      try {
        Xudp xudp = XudpUtil.getXudp(ukcp);
        // The first byte selects the message type; the handler reads the rest from the duplicate's
        // advanced reader index.
        MsgHandler msgHandler = MsgHandlerFactory.getMsgHandler(duplicate.readByte());
        if (msgHandler == null) {
          // An unknown type byte is reported as a parse error; the return still passes through the
          // finally block, so the duplicate is released.
          handleException(new XudpException(XudpErrorCode.PARSE_MSG_TYPE_EXCEPTION), xudp);
          return;
        }
        msgHandler.handle(duplicate, xudp, this);
      } catch (Throwable e) {
        log.error(StackTraceUtils.getStackTrace(e));
        handleException(e, XudpUtil.getXudp(ukcp));
      } finally {
        duplicate.release();
      }
    });
  }

  /**
   * 接收数据回调
   */
  public abstract byte[] handleReceive(byte[] msg, int msgId, Xudp xudp);
}
