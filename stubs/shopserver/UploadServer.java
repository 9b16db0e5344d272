// Stand-in for the photo storage's upload host (qiniu's cloud, which no machine here reaches): a small working
// replacement on 127.0.0.1 that takes the qiniu SDK's form upload under a token the shop stand-in issued, keeps the
// file and serves it back at its address.
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static shopserver.ShopServer.J.o;

/**
 * Started with the shop stand-in ({@link ShopServer#uploadHost()} is the SDK's FixedZone host).
 * POST / multipart (token, key, file[, crc32]) → {"key","hash"}, or 401 {"error"} for a token that is not the
 * shop's, is out of date or does not cover the key; GET /&lt;key&gt; → the stored file.
 */
public final class UploadServer {
    private static final String BUCKET = "zfl-img";
    private static final String ACCESS_KEY = "shop-stand-in";
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final byte[] secretKey = new byte[20];
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;
    private String host;

    static UploadServer start() throws IOException {
        UploadServer server = new UploadServer();
        new SecureRandom().nextBytes(server.secretKey);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.host = "127.0.0.1:" + server.http.getAddress().getPort();
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(2));
        server.http.start();
        return server;
    }

    /** host:port */
    String host() {
        return host;
    }

    void stop() {
        http.stop(0);
    }

    /** accessKey:sign:policy; the policy (URL-safe Base64 JSON) allows the key given (any key when null) for an hour. */
    String token(String key) {
        JsonObject policy = o("scope", key == null ? BUCKET : BUCKET + ":" + key, "deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(sign(encoded)) + ":" + encoded;
    }

    /** The address of a stored key; any other value (an address already) as it is. */
    String url(String key) {
        return key != null && files.containsKey(key) ? "http://" + host + "/" + key : key;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] file = files.get(ex.getRequestURI().getPath().substring(1));
            String type = file == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
            return;
        }
        // the form's parts: --boundary CRLF headers CRLF CRLF content CRLF, bytes kept as ISO-8859-1 chars
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + (type == null ? "" : type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        Map<String, String> form = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find() && part.endsWith("\r\n")) {
                form.put(name.group(1), part.substring(end + 4, part.length() - 2));
            }
        }
        byte[] file = form.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1);
        // The hash is the byte 0x16 followed by one SHA-1 of the whole file, whatever its size;
        // qiniu's etag takes this form only for files of up to 4 MB, and for a larger file it is
        // 0x96 followed by the SHA-1 of the per-block SHA-1s, so this stub gives a different hash
        // there.
        String hash = b64(concat(new byte[]{0x16}, digest(file)));
        String key = form.containsKey("key") ? new String(form.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : hash;
        // A crc32 part, when sent, lands in the form but is never checked, unlike qiniu, which
        // refuses an upload whose crc32 does not match the file.
        String error = allowed(form.getOrDefault("token", ""), key);
        if (error != null || !form.containsKey("file")) {
            send(ex, 401, "application/json", o("error", error == null ? "file not specified" : error).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        files.put(key, file);
        send(ex, 200, "application/json", o("key", key, "hash", hash).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Null when the token is the shop's, in date and its scope covers the key; else the refusal. */
    private String allowed(String token, String key) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[1].equals(b64(sign(parts[2])))) {
            return "bad token";
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        String scope = policy.get("scope").getAsString();
        return scope.equals(BUCKET) || scope.equals(BUCKET + ":" + key) ? null : "key doesn't match with scope";
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The qiniu etag's digest of a file of one 4 MB block (the photos here are far smaller). */
    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
