// Stand-in for the customer-service (MOYU) UDP node, not available: the project's own xudp server
// (XudpServer/XudpPoolListener) speaking the im2 frame protocol, answering as a plain agent.
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrotor.xudp.Xudp;
import com.welrotor.xudp.XudpChannelConfig;
import com.welrotor.xudp.XudpListener;
import com.welrotor.xudp.XudpServer;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.zip.Inflater;

/**
 * Frames: 2-byte big-endian header (bit 15 zlib, low 15 bits type) + JSON {type, data, from, to, sign, id, spId};
 * data is Base64 of UTF-8 JSON. Commands: 0 auth, 1 session, 2 common data, 3 manual service, 400 read, 401 delete.
 * Answers carry the request id (type + 100 for 0..3, same type for 400/401; 700/21001 when not authorised);
 * each user text gets an automatic agent reply pushed as type 202.
 */
class ChatUdpNode extends XudpListener {

  static final int SERVER_ERROR = 700;
  static final int UN_AUTH = 21001;

  private final ChatState state;
  private final Gson gson = new Gson();
  private final XudpServer server = new XudpServer();

  ChatUdpNode(ChatState state) {
    this.state = state;
  }

  void start(int port) {
    XudpChannelConfig config = new XudpChannelConfig();
    config.nodelay(true, 40, 0, true);
    config.setSndwnd(1024);
    config.setRcvwnd(1024);
    config.setAckNoDelay(false);
    config.setTimeoutMillis(30_000);
    server.start(this, config, port);
  }

  void stop() {
    server.stop();
  }

  @Override
  public byte[] handleReceive(byte[] bytes, Xudp xudp) {
    if (bytes == null || bytes.length < 2) {
      return null;
    }
    int type = ((bytes[0] & 0x7F) << 8) | (bytes[1] & 0xFF);
    JsonObject frame;
    try {
      String json = (bytes[0] & 0x80) != 0 ? inflate(bytes) : new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_8);
      frame = JsonParser.parseString(json).getAsJsonObject();
    } catch (Exception e) {
      return null;
    }
    long id = frame.has("id") ? frame.get("id").getAsLong() : 0;
    String from = str(frame, "from");
    String spId = str(frame, "spId");
    String data = str(frame, "data");
    String plain = data == null ? null : new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
    String sign = str(frame, "sign");

    if (type == 0) {
      JsonObject auth = plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
      if (auth == null || !signOk(sign, plain) || !state.appKey.equals(str(auth, "k"))) {
        send(xudp, SERVER_ERROR, UN_AUTH, id, null, spId);
        return null;
      }
      ChatState.Session session = state.session(from);
      state.connections.put(from == null ? "" : from, xudp);
      JsonObject res = new JsonObject();
      res.addProperty("sessionID", session.sessionId);
      res.addProperty("unReadMessageCount", session.unread());
      JsonObject last = session.last();
      if (last != null) {
        res.addProperty("lastSessionMessagePayload", str(last, "payload"));
        res.addProperty("lastSessionMessageCreateTime", last.get("t").getAsLong());
        res.addProperty("lastSessionMessageID", last.get("msgId").getAsLong());
      }
      res.addProperty("isCustomer", 0);
      res.addProperty("isLimitTransfer", 0);
      send(xudp, 100, 0, id, res, spId);
      return null;
    }
    if (!xudp.equals(state.connections.get(from == null ? "" : from))) {
      send(xudp, SERVER_ERROR, UN_AUTH, id, null, spId);
      return null;
    }
    ChatState.Session session = state.session(from);
    switch (type) {
      case 1: {
        JsonObject res = new JsonObject();
        res.addProperty("sessionID", session.sessionId);
        send(xudp, 101, 0, id, res, spId);
        break;
      }
      case 2: {
        // signed over the plain JSON or over its Base64 text (both forms are sent)
        if (!signOk(sign, plain) && !signOk(sign, data)) {
          send(xudp, SERVER_ERROR, 0, id, null, spId);
          break;
        }
        JsonObject message = JsonParser.parseString(plain).getAsJsonObject();
        JsonObject stored = storeUserMessage(from, message);
        JsonObject res = new JsonObject();
        res.addProperty("msgId", stored.get("msgId").getAsLong());
        res.addProperty("t", stored.get("t").getAsLong());
        res.addProperty("hasSensitive", 0);
        res.addProperty("uuid", str(stored, "uuid"));
        send(xudp, 102, 0, id, res, spId);
        agentReply(from, message, spId);
        break;
      }
      case 3: {
        JsonObject res = new JsonObject();
        res.addProperty("code", 0);
        res.addProperty("msg", "已为您转接人工客服");
        send(xudp, 103, 0, id, res, spId);
        break;
      }
      case 400:
      case 401: {
        if (!signOk(sign, data)) {
          send(xudp, SERVER_ERROR, 0, id, null, spId);
          break;
        }
        JsonObject req = JsonParser.parseString(plain).getAsJsonObject();
        List<Long> msgIds = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("msgIds")) {
          msgIds.add(e.getAsLong());
        }
        if (type == 400) {
          session.markRead(msgIds);
        } else {
          session.delete(msgIds);
        }
        send(xudp, type, 0, id, req, spId);
        break;
      }
      default:
        send(xudp, SERVER_ERROR, 0, id, null, spId);
    }
    return null;
  }

  /** Stores a user message (fields t, uuid, dataType, bizType, payload, refId). */
  JsonObject storeUserMessage(String userId, JsonObject message) {
    JsonObject stored = message.deepCopy();
    stored.addProperty("msgId", state.nextId());
    stored.addProperty("t", System.currentTimeMillis());
    stored.addProperty("uType", 1);
    stored.addProperty("readFlag", 1);
    return state.session(userId).add(stored);
  }

  /** Stores the agent's automatic answer to a user message and pushes it (type 202) to the user's connection. */
  void agentReply(String userId, JsonObject message, String spId) {
    ChatState.Session session = state.session(userId);

    JsonObject reply = new JsonObject();
    reply.addProperty("msgId", state.nextId());
    reply.addProperty("t", System.currentTimeMillis());
    reply.addProperty("uuid", UUID.randomUUID().toString());
    reply.addProperty("dataType", 1);
    reply.addProperty("bizType", message.has("bizType") ? message.get("bizType").getAsInt() : 0);
    String text = message.has("dataType") && message.get("dataType").getAsInt() == 1 ? str(message, "payload") : null;
    reply.addProperty("payload", text != null ? "已收到：" + text : "已收到您的消息");
    reply.addProperty("uType", 2);
    reply.addProperty("readFlag", 0);
    session.add(reply);
    Xudp xudp = state.connections.get(userId == null ? "" : userId);
    if (xudp != null && xudp.isActive()) {
      send(xudp, 202, 0, state.nextId(), reply, spId);
    }
  }

  private void send(Xudp xudp, int type, int code, long id, JsonObject data, String spId) {
    JsonObject frame = new JsonObject();
    frame.addProperty("type", type);
    frame.addProperty("code", code);
    frame.addProperty("id", id);
    frame.addProperty("from", "agent");
    frame.addProperty("spId", spId);
    if (data != null) {
      frame.addProperty("data", Base64.getEncoder().encodeToString(gson.toJson(data).getBytes(StandardCharsets.UTF_8)));
    }
    byte[] body = gson.toJson(frame).getBytes(StandardCharsets.UTF_8);
    ByteBuffer buffer = ByteBuffer.allocate(2 + body.length);
    buffer.putShort((short) (type & 0x7FFF)).put(body);
    xudp.asyncWrite(buffer.array(), null);
  }

  private boolean signOk(String sign, String signed) {
    return sign != null && signed != null && sign.equalsIgnoreCase(md5(signed + state.appSecret));
  }

  static String md5(String text) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String inflate(byte[] bytes) throws Exception {
    Inflater inflater = new Inflater();
    inflater.setInput(bytes, 2, bytes.length - 2);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    while (!inflater.finished()) {
      int n = inflater.inflate(buf);
      if (n == 0 && inflater.needsInput()) {
        break;
      }
      out.write(buf, 0, n);
    }
    inflater.end();
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
  }

  @Override
  public void onConnected(Xudp xudp) {
  }

  @Override
  public void handleException(Throwable ex, Xudp xudp) {
  }

  @Override
  public void handleClose(Xudp xudp) {
    state.connections.values().remove(xudp);
  }

  @Override
  public void receiptTimeout(Xudp xudp) {
  }

  static JsonArray toArray(List<JsonObject> list) {
    JsonArray array = new JsonArray();
    list.forEach(array::add);
    return array;
  }
}
