// Stand-in for the customer-service (MOYU) servers, not available: shared state of ChatServers
// (users, sessions with their messages, open UDP connections, uploaded files).
package chatserver;

import com.google.gson.JsonObject;
import com.welrotor.xudp.Xudp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** State shared by the HTTP API and the UDP node; every message list is guarded by its session. */
class ChatState {

  final String appKey;
  final String appSecret;

  private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

  /** app user id (userID of userRegister) → MOYU user id */
  final Map<String, Long> users = new ConcurrentHashMap<>();

  /** MOYU user id (the protocol "from") → session */
  final Map<String, Session> sessions = new ConcurrentHashMap<>();

  /** MOYU user id → open UDP connection */
  final Map<String, Xudp> connections = new ConcurrentHashMap<>();

  /** uploaded file name → bytes; file md5 → url */
  final Map<String, byte[]> files = new ConcurrentHashMap<>();
  final Map<String, String> md5Urls = new ConcurrentHashMap<>();

  /** file token → nothing but its existence */
  final Map<String, Boolean> fileTokens = new ConcurrentHashMap<>();

  ChatState(String appKey, String appSecret) {
    this.appKey = appKey;
    this.appSecret = appSecret;
  }

  long nextId() {
    return ids.incrementAndGet();
  }

  Session session(String userId) {
    return sessions.computeIfAbsent(userId == null ? "" : userId, k -> new Session(nextId()));
  }

  static class Session {
    final long sessionId;
    /** messages in time order: msgId, t, uuid, dataType, bizType, payload, refId, uType (1 user, 2 agent), readFlag */
    final List<JsonObject> messages = new ArrayList<>();

    Session(long sessionId) {
      this.sessionId = sessionId;
    }

    synchronized JsonObject add(JsonObject message) {
      messages.add(message);
      return message;
    }

    synchronized List<JsonObject> snapshot() {
      return new ArrayList<>(messages);
    }

    /** agent messages the user has not read */
    synchronized int unread() {
      int count = 0;
      for (JsonObject m : messages) {
        if (m.get("uType").getAsInt() == 2 && m.get("readFlag").getAsInt() == 0) {
          count++;
        }
      }
      return count;
    }

    synchronized JsonObject last() {
      return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized void markRead(List<Long> msgIds) {
      for (JsonObject m : messages) {
        if (msgIds.contains(m.get("msgId").getAsLong())) {
          m.addProperty("readFlag", 1);
        }
      }
    }

    synchronized void delete(List<Long> msgIds) {
      messages.removeIf(m -> msgIds.contains(m.get("msgId").getAsLong()));
    }
  }
}
