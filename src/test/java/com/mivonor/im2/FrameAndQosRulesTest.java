/*
 * Checks the chat protocol's binary frames and its delivery rules. Frames are built here the way
 * the server writes them: a two-byte big-endian header with the zlib flag in bit 15 and the type
 * in the low 15 bits, then JSON whose data field is Base64. The dispatcher tests route replies by
 * message id to MoYuMsgStatusCallBack instances and hand pending messages to the retry sender,
 * whose listener records resent ids in a queue. Timing is driven by Robolectric's clock, moved in
 * steps, with real sleeps and timed polls so background threads get to run.
 */
package com.mivonor.im2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivonor.im2.dispather.MoYuMsgDispatcher;
import com.mivonor.im2.dispather.MoYuMsgRetrySend;
import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.protocal.MOYUCharsetHelper;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.protocal.MoYuResProtocal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Rules of the chat protocol: frame header and body, reply routing, resend and loss of messages. */
@RunWith(RobolectricTestRunner.class)
// the retry sender's clock (System.currentTimeMillis) follows Robolectric's clock, so 15 s can be skipped
@Config(instrumentedPackages = "com.mivonor.im2.dispather")
public class FrameAndQosRulesTest {

  /**
   * Every answer carries this text Base64-encoded in its data field, and decoding must give it
   * back unchanged.
   */
  private static final String SESSION = "{\"sessionID\":\"s1\"}";

  @Before
  public void init() {
    // the client is the log's settings source, so it is set up as the app does
    MoYuUdpClient.getInstance().init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void framesCarryTypeAndCompressionInTheHeaderAndBase64DataInTheBody() throws Exception {
    // zipping only when it shrinks the body: "{}" goes plain
    assertArrayEquals(new byte[]{0, 2, '{', '}'}, MOYUCharsetHelper.toBytes("{}", 2, true));
    // The 2000 repeated characters compress well, so bit 15 is set and the frame ends up under 500
    // bytes. The type then reads back from the low 15 bits as (0x00 << 8) | 0x02 = 2.
    byte[] big = new MOYUProtocal(2, "a".repeat(2000), "u1", "agent", "sign", 42, "sp").toBytes();
    assertEquals(0x80, big[0] & 0x80);
    assertEquals(2, ((big[0] & 0x7F) << 8) | (big[1] & 0xFF));
    assertTrue(big.length < 500);
    // The message id is read back from the frame even when the body is compressed.
    assertEquals(42, MOYUCharsetHelper.getMsgId(big));

    // server answers: the header's 15-bit type wins over the JSON's, data is Base64 of the text
    MoYuResProtocal res = MOYUCharsetHelper.getResProtocal(frame(400, false, answer(7, 999)));
    // The header says 400 while the JSON says 999, and 400 must win.
    assertEquals(400, res.getType());
    assertEquals(21001, res.getCode());
    assertEquals(7, res.getId());
    assertEquals(SESSION, res.getData());
    // Type 202 is 0xCA, so the header bytes are 0x80 (zip flag, high bits 0) and 0xCA, followed by
    // deflated JSON.
    byte[] zipped = frame(202, true, answer(9, 999));
    MOYUProtocal push = MOYUCharsetHelper.getMoYuProtocal(zipped);
    assertEquals(202, push.getType());
    assertEquals(SESSION, push.getData());
    assertEquals(9, MOYUCharsetHelper.getMsgId(zipped));

    // too short or unreadable frames give nothing
    assertNull(MOYUCharsetHelper.getResProtocal(new byte[]{0}));
    // {0,1,'x'} has a full header, but 'x' is not JSON, so the id falls back to 0.
    assertEquals(0, MOYUCharsetHelper.getMsgId(new byte[]{0, 1, 'x'}));
  }

  @Test
  public void replyReachesItsSenderOnceAndPendingMessagesGoBackToRetryOnFailure() throws Exception {
    // The listener records the id of every message the retry sender hands back for resending.
    MoYuMsgRetrySend retry = new MoYuMsgRetrySend();
    BlockingQueue<Long> resent = new LinkedBlockingQueue<>();
    retry.setIRetrySendListener(dto -> resent.add(dto.getMoyuProtocal().getId()));
    MoYuMsgDispatcher dispatcher = new MoYuMsgDispatcher(retry);
    List<MOYUProtocal> notices = new ArrayList<>();
    dispatcher.addMoYuOnReceiveListener(notices::add);
    Status status = new Status();

    // Registers status as the reply callback for id 7; the reply below carries id 7 in its JSON.
    dispatcher.addAsyncMsgCallBack(7, status);
    byte[] reply = frame(102, false, answer(7, 102));
    dispatcher.onReceive(reply);
    assertEquals(1, status.replies.size());
    assertEquals(102, status.replies.get(0).getType());
    assertEquals(0, notices.size());
    // the same id again is no reply any more but a notice
    dispatcher.onReceive(reply);
    // The callback for 7 was dropped on the first delivery, so the repeat reaches only the receive
    // listener.
    assertEquals(1, status.replies.size());
    assertEquals(1, notices.size());

    // a failure hands each message still waiting for its reply to the retry sender and drops its reply callback
    retry.addRetryMsg(message(8), true, status);
    // Id 8 is now both queued for retry with resend allowed and waiting for a reply, which is the
    // state onSentMsgFailed acts on.
    dispatcher.addAsyncMsgCallBack(8, status);
    dispatcher.onSentMsgFailed();
    // A timed poll is used because the resend listener may run on another thread.
    assertEquals(Long.valueOf(8), resent.poll(5, TimeUnit.SECONDS));
    // The reply for 8 now lands as a notice because the failure dropped its callback.
    dispatcher.onReceive(frame(102, false, answer(8, 102)));
    assertEquals(1, status.replies.size());
    assertEquals(2, notices.size());

    // once sent successfully, a later failure resends nothing
    retry.onSendSuccess(8L);
    // After onSendSuccess the failure finds no retry entry for 8, so nothing arrives within 700
    // ms.
    dispatcher.addAsyncMsgCallBack(8, status);
    dispatcher.onSentMsgFailed();
    assertNull(resent.poll(700, TimeUnit.MILLISECONDS));
  }

  @Test
  public void messageSentWhileDisconnectedFailsAtOnceOrAfterTheRetryWindow() throws Exception {
    MoYuUdpClient client = MoYuUdpClient.getInstance();
    Status once = new Status();
    // The client is not connected here; without retry the failure is reported at once.
    client.sendMsg(message(1), false, once);
    assertEquals(Boolean.FALSE, once.sent.poll(5, TimeUnit.SECONDS));

    Status queued = new Status();
    client.sendMsg(message(2), true, queued);
    // The real sleep gives background threads time to run before the clock is moved.
    Thread.sleep(500);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    assertNull("kept for resending within 15 s", queued.sent.poll(700, TimeUnit.MILLISECONDS));
    // Seventeen seconds of clock time have now passed, beyond the 15 s window, so the loss is
    // reported.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
    assertEquals(Boolean.FALSE, queued.sent.poll(5, TimeUnit.SECONDS));
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    assertNull("reported lost once, then dropped", queued.sent.poll(700, TimeUnit.MILLISECONDS));
    assertNull("without retry it was never queued", once.sent.poll());
  }

  /**
   * Builds a type 2 message with null data and sign; only its id matters to these tests.
   */
  private static MOYUProtocal message(long id) {
    return new MOYUProtocal(2, null, "u1", "agent", null, id, "sp");
  }

  /**
   * Builds the server's JSON with code 21001 and SESSION in Base64. The type argument lets a test
   * set the JSON type apart from the header type.
   */
  private static String answer(long id, int type) {
    String data = Base64.getEncoder().encodeToString(SESSION.getBytes(StandardCharsets.UTF_8));
    return "{\"type\":" + type + ",\"code\":21001,\"id\":" + id + ",\"data\":\"" + data + "\"}";
  }

  /** A frame as the server writes it: big-endian header (bit 15 zlib, low 15 bits type), then the JSON. */
  private static byte[] frame(int type, boolean zip, String json) throws Exception {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // type >> 8 keeps bits 8..14, and OR with 0x80 marks a zlib body; only the JSON after the
    // header is deflated.
    out.write(((zip ? 0x80 : 0) | type >> 8));
    out.write(type & 0xFF);
    if (zip) {
      DeflaterOutputStream deflater = new DeflaterOutputStream(out);
      deflater.write(body);
      // finish() writes the deflate trailer into out without closing it, so toByteArray below gets
      // the whole stream.
      deflater.finish();
    } else {
      out.write(body);
    }
    return out.toByteArray();
  }

  /**
   * sent is a blocking queue because send results may come from another thread. replies is a plain
   * list, read right after onReceive returns.
   */
  private static class Status implements MoYuMsgStatusCallBack {
    final BlockingQueue<Boolean> sent = new LinkedBlockingQueue<>();
    final List<MoYuResProtocal> replies = new ArrayList<>();

    @Override public void onSendStatusChange(boolean isSuccess) { sent.add(isSuccess); }
    @Override public void onReceived(MoYuResProtocal resProtocal) { replies.add(resProtocal); }
  }
}
