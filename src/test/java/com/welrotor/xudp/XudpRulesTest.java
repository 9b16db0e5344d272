/*
 * Runs the reliable-UDP layer over loopback in two tests. The first starts the echoing demo server
 * and a client that sends heartbeats every 200 ms. It then checks connecting, sync and async
 * receipts, answered heartbeats, an unknown message type reported to the server, and the server
 * closing when the client stops. The second uses a bare KCP peer that answers only handshakes,
 * with a version the test changes between two clients, to check that a version mismatch closes the
 * connection and that a missing receipt times out. Each server and client registers its stop in a
 * shared list that runs after every test.
 */
package com.welrotor.xudp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrotor.xudp.demo.ServerUdpListener;
import com.welrotor.xudp.exception.XudpErrorCode;
import com.welrotor.xudp.exception.XudpException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kcp.KcpListener;
import kcp.KcpServer;
import kcp.Ukcp;

import org.junit.After;
import org.junit.Test;

/** Rules of the reliable-UDP layer, run over loopback: handshake, receipts, heartbeats, unknown types, waves, timeouts. */
public class XudpRulesTest {

  /**
   * Stop actions in start order, so each server and client is stopped even when an assertion fails
   * midway through a test.
   */
  private final List<Runnable> stops = new ArrayList<>();

  @After
  public void stopAll() {
    stops.forEach(Runnable::run);
  }

  @Test
  public void connectedClientGetsAnswersInReceiptsAndHeartbeatsAndWavesOnStop() throws Exception {
    // the README demo server, echoing every message; its callbacks are recorded as well
    BlockingQueue<Object> serverEvents = new LinkedBlockingQueue<>();
    int port = freePort();
    XudpServer server = new XudpServer();
    server.start(new ServerUdpListener() {
      @Override public void handleException(Throwable ex, Xudp xudp) { serverEvents.add(ex); }
      @Override public void handleClose(Xudp xudp) { super.handleClose(xudp); serverEvents.add("closed"); }
    }, config(), port);
    stops.add(server::stop);

    // Needs two heartbeat receipts; at a 200 ms interval they should come well inside the 5 s wait
    // below.
    CountDownLatch heartbeatReceipts = new CountDownLatch(2);
    XudpChannelConfig clientConfig = config();
    clientConfig.setHeartbeatInterval(200);
    clientConfig.setClientXudpHeartbeatListener(new ClientXudpHeartbeatListener() {
      @Override public byte[] getHeartbeatContent(Xudp xudp) { return new byte[0]; }
      @Override public void handleReceiptReceive(byte[] bytes, Xudp xudp) { heartbeatReceipts.countDown(); }
      @Override public void handleException(Exception e, Xudp xudp) { }
    });
    Recorder client = new Recorder();
    XudpClient xudpClient = new XudpClient(clientConfig);
    stops.add(xudpClient::stop);
    xudpClient.connect(new InetSocketAddress("127.0.0.1", port), client);

    // onConnected only after the server answered the handshake
    assertEquals("connected", client.events.poll(10, TimeUnit.SECONDS));
    // Set by the Recorder's onConnected, which the poll above has already seen, so this read is
    // not null.
    Xudp xudp = client.xudp;
    // the receipt carries what the peer's handleReceive returned
    byte[] ping = "ping".getBytes(StandardCharsets.UTF_8);
    // The demo server echoes, so the receipt's payload equals the bytes sent.
    assertArrayEquals(ping, xudp.syncWrite(ping));
    CountDownLatch receipt = new CountDownLatch(1);
    xudp.asyncWrite(ping, receipt::countDown);
    assertTrue("asyncWrite runs its callback on the receipt", receipt.await(5, TimeUnit.SECONDS));
    assertTrue("heartbeats are answered", heartbeatReceipts.await(5, TimeUnit.SECONDS));

    // a message type the peer does not know is reported to it, not dispatched
    xudp.write((byte) 9, ping, null);
    // The server listener's handleException puts the error on serverEvents; poll returns null
    // after 5 s if nothing comes, and the instanceof check then fails.
    Object error = serverEvents.poll(5, TimeUnit.SECONDS);
    assertTrue(String.valueOf(error), error instanceof XudpException);
    assertEquals(XudpErrorCode.PARSE_MSG_TYPE_EXCEPTION, ((XudpException) error).getErrorCode());

    // stopping the client waves, so the server closes at once instead of after its 60 s timeout
    xudpClient.stop();
    assertEquals("closed", serverEvents.poll(5, TimeUnit.SECONDS));
  }

  @Test
  public void wrongHandshakeVersionClosesAndMissingReceiptTimesOut() throws Exception {
    // a bare KCP peer: answers handshakes with the given version, never answers data
    String[] version = {"0.9"};
    int port = freePort();
    KcpServer peer = new KcpServer();
    peer.init(new KcpListener() {
      @Override public void onConnected(Ukcp ukcp) { }
      @Override public void handleReceive(ByteBuf buf, Ukcp ukcp) {
        // Reads the frame head: a type byte, then an int message id.
        byte type = buf.readByte();
        int msgId = buf.readInt();
        if (type == 4) {
          ByteBuf reply = ByteBufAllocator.DEFAULT.buffer();
          // The answer copies the request's message id, so the client can match it to its
          // handshake.
          reply.writeByte(2).writeInt(msgId);
          reply.writeBytes(("{\"version\":\"" + version[0] + "\",\"sdkVersion\":\"1.0.0\"}").getBytes(StandardCharsets.UTF_8));
          ukcp.write(reply);
          reply.release();
        }
      }
      @Override public void handleException(Throwable ex, Ukcp ukcp) { }
      @Override public void handleClose(Ukcp ukcp) { }
    }, config(), port);
    stops.add(peer::stop);

    Recorder refused = new Recorder();
    XudpClient first = new XudpClient(config());
    stops.add(first::stop);
    first.connect(new InetSocketAddress("127.0.0.1", port), refused);
    Object error = refused.events.poll(10, TimeUnit.SECONDS);
    assertTrue(String.valueOf(error), error instanceof XudpException);
    assertEquals(XudpErrorCode.SHAKE_HANDS_VERSION_EXCEPTION, ((XudpException) error).getErrorCode());
    assertEquals("a refused handshake closes instead of connecting", "closed", refused.events.poll(5, TimeUnit.SECONDS));

    // Now matches what the client expects, so this handshake succeeds.
    version[0] = "1.0.0";
    XudpChannelConfig config = config();
    // A 500 ms receipt timeout; the check below allows up to 3 s, so a hang shows up as a failure.
    config.setReceiptTimeout(500);
    Recorder waiting = new Recorder();
    XudpClient second = new XudpClient(config);
    stops.add(second::stop);
    second.connect(new InetSocketAddress("127.0.0.1", port), waiting);
    assertEquals("connected", waiting.events.poll(10, TimeUnit.SECONDS));
    long start = System.currentTimeMillis();
    assertNull("no receipt: syncWrite gives up with null", waiting.xudp.syncWrite(new byte[]{1}));
    assertTrue(System.currentTimeMillis() - start < 3000);
    // an unanswered asyncWrite is reported to the listener (how the chat client learns of loss)
    CountDownLatch receipt = new CountDownLatch(1);
    waiting.xudp.asyncWrite(new byte[]{2}, receipt::countDown);
    assertEquals("timeout", waiting.events.poll(5, TimeUnit.SECONDS));
    // The callback never ran: a timed-out write reports to the listener instead of calling it.
    assertEquals(1, receipt.getCount());
  }

  /**
   * KCP settings shared by the tests: nodelay on, a 40 ms internal interval, fast resend off and
   * congestion control off. The 60 s idle timeout is the one that waving avoids.
   */
  private static XudpChannelConfig config() {
    XudpChannelConfig config = new XudpChannelConfig();
    config.nodelay(true, 40, 0, true);
    config.setSndwnd(1024);
    config.setRcvwnd(1024);
    config.setAckNoDelay(false);
    config.setTimeoutMillis(60_000);
    return config;
  }

  /**
   * Port 0 lets the system pick a free UDP port. The socket closes before returning, so another
   * process could take the port before the server binds it.
   */
  private static int freePort() throws Exception {
    try (DatagramSocket socket = new DatagramSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /** Client listener recording its callbacks in order. */
  private static class Recorder extends XudpListener {
    /**
     * Callbacks arrive on network threads, so a blocking queue lets the test thread wait for them
     * with a timeout and see them in order.
     */
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    /**
     * Volatile, because it is written on the callback thread and read on the test thread.
     */
    volatile Xudp xudp;

    @Override public void onConnected(Xudp xudp) { this.xudp = xudp; events.add("connected"); }
    @Override public void handleException(Throwable ex, Xudp xudp) { events.add(ex); }
    @Override public void handleClose(Xudp xudp) { events.add("closed"); }
    @Override public void receiptTimeout(Xudp xudp) { events.add("timeout"); }
    @Override public byte[] handleReceive(byte[] msg, Xudp xudp) { return null; }
  }
}
