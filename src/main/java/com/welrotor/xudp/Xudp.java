/*
 * Wraps one KCP channel as a connection built on requests and receipts. write, asyncWrite,
 * syncWrite and writeMtu give each message a fresh id. When an answer is expected, they park a
 * callback or SyncFuture and a send time under that id. onReceipt, driven by the RECEIPT handler,
 * removes these and completes them. Once setXudpChannelConfig has been called, a shared timer runs
 * check every 200 ms to send client heartbeats and drop overdue entries; before that, nothing
 * times out.
 */
package com.welrotor.xudp;

import com.welrotor.xudp.util.MtuUtil;
import com.welrotor.xudp.util.StackTraceUtils;
import com.welrotor.xudp.util.SyncFuture;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kcp.Ukcp;

/**
 * 一个xudp连接：在KCP通道上发送带消息id的消息，等待对方回执，发心跳，检查回执超时。
 * 消息格式：1字节类型 + 4字节消息id + 内容。
 */
public class Xudp {

  private static final InternalLogger log = InternalLoggerFactory.getInstance(Xudp.class);

  /** 心跳与回执超时检查的周期 */
  private static final long CHECK_PERIOD_MILLIS = 200;

  /**
   * A single daemon thread serves every connection, so one slow check delays the checks of all the
   * others, and the thread never keeps the JVM alive.
   */
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "xudp-timer");
    thread.setDaemon(true);
    return thread;
  });

  private final Ukcp ukcp;

  private final AtomicInteger msgIdGenerator = new AtomicInteger();

  /**
   * The three maps are keyed by message id; an id stays in sendTimeMap while its receipt is
   * awaited and has not yet timed out.
   */
  private final Map<Integer, MsgCallback> callbackMap = new ConcurrentHashMap<>();

  private final Map<Integer, SyncFuture<byte[]>> syncFutureMap = new ConcurrentHashMap<>();

  /** 等待回执的消息的发送时间 */
  private final Map<Integer, Long> sendTimeMap = new ConcurrentHashMap<>();

  private volatile XudpChannelConfig xudpChannelConfig;

  private volatile HeartbeatMsgCallback heartbeatMsgCallback;

  private volatile ScheduledFuture<?> checkTask;

  /**
   * Set at construction, so the first heartbeat goes out one interval after this Xudp is created,
   * not at once.
   */
  private volatile long lastHeartbeatTime = System.currentTimeMillis();

  private volatile boolean waved;

  public Xudp(Ukcp ukcp) {
    this.ukcp = ukcp;
  }

  public void setXudpChannelConfig(XudpChannelConfig xudpChannelConfig) {
    this.xudpChannelConfig = xudpChannelConfig;
    // Synchronized so that two concurrent calls cannot schedule two check tasks; later calls only
    // swap the config.
    synchronized (this) {
      if (checkTask == null) {
        checkTask = TIMER.scheduleAtFixedRate(this::check, CHECK_PERIOD_MILLIS, CHECK_PERIOD_MILLIS, TimeUnit.MILLISECONDS);
      }
    }
  }

  public XudpChannelConfig getXudpChannelConfig() {
    return xudpChannelConfig;
  }

  public void setHeartbeatMsgCallback(HeartbeatMsgCallback heartbeatMsgCallback) {
    this.heartbeatMsgCallback = heartbeatMsgCallback;
  }

  public Map<Integer, MsgCallback> getCallbackMap() {
    return callbackMap;
  }

  public Map<Integer, SyncFuture<byte[]>> getSyncFutureMap() {
    return syncFutureMap;
  }

  public InetSocketAddress getRemoteAddress() {
    return ukcp.user().getRemoteAddress();
  }

  public boolean isActive() {
    return ukcp.isActive();
  }

  /** 发送一条消息，callback不为空时等待对方回执 */
  public void write(byte type, byte[] content, MsgCallback callback) {
    int msgId = nextMsgId();
    // Without a callback nothing is tracked, so the message can never time out, and a receipt for
    // it is ignored.
    if (callback != null) {
      callbackMap.put(msgId, callback);
      sendTimeMap.put(msgId, System.currentTimeMillis());
    }
    send(type, msgId, content);
  }

  /** 发送业务数据，收到回执后执行onReceipt */
  public void asyncWrite(byte[] data, Runnable onReceipt) {
    write(MsgHandlerFactory.TYPE_DATA, data, new MsgCallback() {
      @Override
      public void handleReceive(byte[] msg, Xudp xudp) {
        if (onReceipt != null) {
          onReceipt.run();
        }
      }

      @Override
      public void handleException(Exception cause, Xudp xudp) {
        log.error(StackTraceUtils.getStackTrace(cause));
      }
    });
  }

  /** 发送业务数据并等待回执，返回回执内容；回执超时或连接关闭返回null */
  public byte[] syncWrite(byte[] data) throws InterruptedException {
    int msgId = nextMsgId();
    SyncFuture<byte[]> future = new SyncFuture<>();
    syncFutureMap.put(msgId, future);
    sendTimeMap.put(msgId, System.currentTimeMillis());
    send(MsgHandlerFactory.TYPE_DATA, msgId, data);
    try {
      // Blocks the caller. With no config the wait has no limit. With receiptTimeout 3000 the
      // latch waits up to 3000 ms, and check may also cancel it; a missing receipt returns null
      // either way.
      return future.get(xudpChannelConfig == null ? 0 : xudpChannelConfig.getReceiptTimeout());
    } finally {
      // Cleared on every exit, interrupts and timeouts included, so a receipt that arrives later
      // finds no future and is dropped.
      syncFutureMap.remove(msgId);
      sendTimeMap.remove(msgId);
    }
  }

  /** 通知对方本端的MTU，对方回执后执行callback */
  public void writeMtu(short mtu, Runnable callback) {
    // Two bytes, high byte first; for example 1372 becomes 0x05 0x5C.
    byte[] content = new byte[]{(byte) (mtu >> 8), (byte) mtu};
    write(MsgHandlerFactory.TYPE_MTU, content, new MsgCallback() {
      @Override
      public void handleReceive(byte[] msg, Xudp xudp) {
        callback.run();
      }

      @Override
      public void handleException(Exception cause, Xudp xudp) {
        log.error(StackTraceUtils.getStackTrace(cause));
      }
    });
  }

  /** 按到对方的网卡MTU设置（下次建立的通道生效，见XudpPoolListener） */
  public void autoSetMtu() {
    try {
      short mtu = MtuUtil.getMTU(getRemoteAddress().getAddress());
      // The config's MTU changes only after the peer's receipt comes back.
      writeMtu(mtu, () -> xudpChannelConfig.setMtu(mtu));
    } catch (Exception e) {
      log.error(StackTraceUtils.getStackTrace(e));
    }
  }

  /** 回执对方的消息 */
  public void receipt(int msgId, byte[] content) {
    send(MsgHandlerFactory.TYPE_RECEIPT, msgId, content);
  }

  /** 收到对方的回执 */
  public void onReceipt(int msgId, byte[] content) {
    sendTimeMap.remove(msgId);
    // A receipt for an id that is no longer tracked, for example after a timeout, finds nothing
    // here and in callbackMap, and is ignored.
    SyncFuture<byte[]> future = syncFutureMap.remove(msgId);
    if (future != null) {
      future.set(content);
    }
    MsgCallback callback = callbackMap.remove(msgId);
    if (callback != null) {
      // An exception from handleReceive goes to the same callback's handleException rather than up
      // into the receive path.
      try {
        callback.handleReceive(content, this);
      } catch (Exception e) {
        callback.handleException(e, this);
      }
    }
  }

  /** 挥手：告诉对方本端要关闭，只发一次 */
  public void waves() {
    if (waved) {
      return;
    }
    // The flag is set before sending, so a failed send is not retried by a later call.
    waved = true;
    try {
      // nextMsgId never issues 0, so this message cannot collide with a tracked one.
      send(MsgHandlerFactory.TYPE_WAVES, 0, null);
    } catch (Exception e) {
      log.debug(StackTraceUtils.getStackTrace(e));
    }
  }

  public void close() {
    ukcp.close();
  }

  private int nextMsgId() {
    // 0 留给不需要回执的消息
    int msgId = msgIdGenerator.incrementAndGet();
    // After 2^32 ids the counter wraps through the negatives back to 0, which is skipped; negative
    // ids are used like any other.
    if (msgId == 0) {
      msgId = msgIdGenerator.incrementAndGet();
    }
    return msgId;
  }

  private void send(byte type, int msgId, byte[] content) {
    int length = content == null ? 0 : content.length;
    // 5 header bytes, the type and the big-endian int id; a null or empty body sends only these.
    ByteBuf buf = ByteBufAllocator.DEFAULT.buffer(5 + length);
    try {
      buf.writeByte(type);
      buf.writeInt(msgId);
      if (length > 0) {
        buf.writeBytes(content);
      }
      ukcp.write(buf);
    } finally {
      // Released on every path, including when write throws.
      buf.release();
    }
  }

  /** 定时：客户端发心跳，检查回执超时；通道关闭后停止 */
  private void check() {
    try {
      if (!ukcp.isActive()) {
        // Cancelled from inside its own run; without this, the timer would keep calling check for
        // a closed channel.
        checkTask.cancel(false);
        return;
      }
      XudpChannelConfig config = xudpChannelConfig;
      long now = System.currentTimeMillis();
      ClientXudpHeartbeatListener heartbeatListener = config.getClientXudpHeartbeatListener();
      // With interval 5000 and a 200 ms tick, the heartbeat leaves on the first tick at least 5000
      // ms after the previous one, so it can be up to one tick late.
      if (heartbeatListener != null && config.getHeartbeatInterval() > 0
              && now - lastHeartbeatTime >= config.getHeartbeatInterval()) {
        lastHeartbeatTime = now;
        // If no HeartbeatMsgCallback has been set, the heartbeat is sent untracked and cannot time
        // out.
        write(MsgHandlerFactory.TYPE_HEARTBEAT, heartbeatListener.getHeartbeatContent(this), heartbeatMsgCallback);
      }
      if (config.getReceiptTimeout() <= 0) {
        return;
      }
      boolean timeout = false;
      for (Map.Entry<Integer, Long> entry : sendTimeMap.entrySet()) {
        // Strictly greater: with timeout 3000, a message sent at time t is dropped on the first
        // tick after t+3000. Its callback is dropped without handleException, and a sync waiter is
        // woken with null.
        if (now - entry.getValue() > config.getReceiptTimeout()) {
          Integer msgId = entry.getKey();
          sendTimeMap.remove(msgId);
          callbackMap.remove(msgId);
          SyncFuture<byte[]> future = syncFutureMap.remove(msgId);
          if (future != null) {
            future.cancel(true);
          }
          timeout = true;
        }
      }
      // Called once per tick, however many messages expired, and given the Ukcp rather than this
      // Xudp.
      if (timeout && config.getXudpListener() != null) {
        config.getXudpListener().receiptTimeout(ukcp);
      }
    } catch (Throwable e) {
      log.error(StackTraceUtils.getStackTrace(e));
    }
  }
}
