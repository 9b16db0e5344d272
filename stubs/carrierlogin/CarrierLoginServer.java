// Stand-in for the one-key login service of cc.selvozo.linkaccount and the carriers' sign-in behind it (the real
// ones are not available): a plain loopback server. It gives any app key its keys, takes reports, and refuses
// every carrier sign-in unless the test itself has put a number and token in with setSignIn.
package carrierlogin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Usage: {@code CarrierLoginServer s = CarrierLoginServer.start(); ConfigStore.setServiceUrl(s.baseUrl());
 * s.setSignIn("mobile", "13800138000", "at-1"); ... s.stop();}
 * <p>
 * Routes: GET / (reachability, 200); GET sdk/app_info?appKey= (keys: tempKey = the app key);
 * POST sdk/* (reports, {"code":0}); POST carrier/{mobile|telecom|unicom}/preLogin → resultCode 6666 with the
 * masked number and a pre-login token; carrier/{op}/token → 6000 with the access token; carrier/{op}/mobileCode
 * → 6001. Without setSignIn for that operator every carrier call answers resultCode 10009. POST server/mobile
 * {"accessToken"} (the app's own server asking whose phone a token is) → {"code":0,"mobile"}, or code 1.
 */
public final class CarrierLoginServer {

    private static final class SignIn {
        final String phone;
        final String accessToken;
        String preLoginToken;

        SignIn(String phone, String accessToken) {
            this.phone = phone;
            this.accessToken = accessToken;
        }
    }

    private final Map<String, SignIn> signIns = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private HttpServer http;
    private String baseUrl;

    private CarrierLoginServer() {
    }

    public static CarrierLoginServer start() {
        try {
            CarrierLoginServer server = new CarrierLoginServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.http = http;
            server.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newFixedThreadPool(2));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("carrier login server did not start", e);
        }
    }

    /** Root with trailing slash, for ConfigStore.setServiceUrl. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The operator ("mobile", "telecom", "unicom") signs this phone in and hands out this access token. */
    public synchronized void setSignIn(String operator, String phone, String accessToken) {
        signIns.put(operator, new SignIn(phone, accessToken));
    }

    public synchronized void clearSignIn(String operator) {
        signIns.remove(operator);
    }

    /** The phone an access token was issued for, or null (what the app's own server would ask). */
    public synchronized String phoneOf(String accessToken) {
        for (SignIn s : signIns.values()) {
            if (s.accessToken.equals(accessToken)) return s.phone;
        }
        return null;
    }

    /** How often a path was called ("sdk/app_info", "carrier/mobile/preLogin", ...). */
    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JSONObject answer;
        synchronized (this) {
            calls.merge(path, 1, Integer::sum);
            try {
                answer = handle(path, ex.getRequestURI().getRawQuery(), body.toString("UTF-8"));
            } catch (Exception e) {
                answer = null;
            }
        }
        if (answer == null) {
            send(ex, 404, "{\"code\":1,\"msg\":\"no such api\"}");
        } else {
            send(ex, 200, answer.toString());
        }
    }

    private JSONObject handle(String path, String query, String text) throws Exception {
        if (path.isEmpty()) return new JSONObject().put("code", 0);
        if (path.equals("sdk/app_info")) {
            String appKey = param(query, "appKey");
            if (appKey.isEmpty()) return new JSONObject().put("code", 1).put("msg", "appKey 不可为空");
            return new JSONObject().put("code", 0).put("tempKey", appKey).put("tempPrivateKey", "pk-" + appKey)
                    .put("timestamp", String.valueOf(System.currentTimeMillis())).put("deviceId", "dev-" + appKey.hashCode())
                    .put("encrypt", false).put("report", false).put("silentLogin", false).put("authPageForced", true);
        }
        if (path.startsWith("sdk/")) return new JSONObject().put("code", 0);
        if (path.equals("server/mobile")) {
            String phone = text.trim().isEmpty() ? null : phoneOf(new JSONObject(text).optString("accessToken"));
            return phone == null ? new JSONObject().put("code", 1).put("msg", "令牌无效") : new JSONObject().put("code", 0).put("mobile", phone);
        }
        if (!path.startsWith("carrier/")) return null;
        String[] parts = path.split("/");
        if (parts.length != 3) return null;
        JSONObject req = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        SignIn signIn = signIns.get(parts[1]);
        if (signIn == null) return refuse();
        switch (parts[2]) {
            case "preLogin":
                signIn.preLoginToken = "pl-" + UUID.randomUUID();
                return new JSONObject().put("resultCode", 6666).put("msg", "预取号成功")
                        .put("mobile", mask(signIn.phone)).put("token", signIn.preLoginToken);
            case "token":
            case "mobileCode":
                if (signIn.preLoginToken == null || !signIn.preLoginToken.equals(req.optString("token"))) return refuse();
                return new JSONObject().put("resultCode", parts[2].equals("token") ? 6000 : 6001).put("msg", "成功")
                        .put("accessToken", signIn.accessToken);
            default:
                return null;
        }
    }

    private static JSONObject refuse() throws Exception {
        return new JSONObject().put("resultCode", 10009).put("msg", "未能获取本机号码");
    }

    private static String mask(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String param(String query, String key) throws Exception {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return "";
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
