// Stand-in for the shop's API server (the real server is not available): a small working replacement on
// 127.0.0.1 answering the app's form posts with the {"code","message","data"} envelope, state in ShopState.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Usage: {@code ShopServer server = ShopServer.start(); server.baseUrl(); ... server.stop();}
 * Routes are keyed by path ("cart/cart_add.html") or by path and op ("order.html?op=5").
 */
public final class ShopServer {

    /** One endpoint: returns the payload of the envelope ("data"), or throws ApiError for a failure code. */
    public interface Route {
        Object handle(Req r) throws ApiError;
    }

    /** A failure answer: code other than success, with a message. */
    public static final class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** The picture served for img/title*: a title band as wide as a 1080 px screen, and its width / height. */
    static final int TITLE_WIDTH = 1080, TITLE_HEIGHT = 120;
    static final byte[] TITLE_PNG = png(TITLE_WIDTH, TITLE_HEIGHT);

    private final Map<String, Route> routes = new HashMap<>();
    /** The H5 resource packages (zip files by name) that the app downloads under htmlres/. */
    final Map<String, byte[]> htmlRes = new HashMap<>();
    private final ShopState state;
    private HttpServer http;
    private String baseUrl;

    private ShopServer(ShopState state) {
        this.state = state;
        GoodsRoutes.register(this);
        CartOrderRoutes.register(this);
        UserRoutes.register(this);
        ContentRoutes.register(this);
    }

    /** Starts on a free loopback port with the state seeded from /shopserver/seed.json. */
    public static ShopServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            ShopServer server = new ShopServer(ShopState.fromSeed(base));
            server.state.upload = UploadServer.start();
            server.http = http;
            server.baseUrl = base;
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server did not start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The photo upload stand-in's host:port (the qiniu SDK's upload host). */
    public String uploadHost() {
        return state.upload.host();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            state.upload.stop();
        }
    }

    /** The state the server answers from (for assertions). */
    public ShopState state() {
        return state;
    }

    /** The last SMS code "sent" to a phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** The only way an order (or VIP order) becomes paid. Returns false for an unknown order number. */
    public boolean markOrderPaid(String orderNum) {
        synchronized (state) {
            return state.markPaid(orderNum);
        }
    }

    public boolean markOrderPaid(long orderId) {
        synchronized (state) {
            for (JsonObject order : state.orders) {
                if (order.get("id").getAsLong() == orderId) {
                    return state.markPaid(order.get("orderNum").getAsString());
                }
            }
            return state.markPaid(String.valueOf(orderId));
        }
    }

    /** Ships a paid order ("wait send" -> "wait receive") with an express number, so it can be confirmed. */
    public boolean shipOrder(String orderNum) {
        synchronized (state) {
            JsonObject order = state.order(orderNum);
            if (order == null || order.get("orderStatus").getAsInt() != 2) {
                return false;
            }
            order.addProperty("orderStatus", 3);
            order.addProperty("express", "顺丰速运");
            order.addProperty("expressNum", "SF" + state.randomDigits(10));
            order.addProperty("shipTime", ShopState.now());
            return true;
        }
    }

    /** The release's package under apk/: an APK is a zip; this one holds only the release's version. */
    private byte[] releasePackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(state.release.get("versionCode")).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    void on(String key, Route route) {
        routes.put(key, route);
    }

    // ------------------------------------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            if (path.startsWith("img/more")) {
                // the "more" band with its word 查看更多 (1080 x 135, as moreMenuImageProportion 8), from the class path
                try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/more.png")) {
                    send(ex, 200, "image/png", in.readAllBytes(), null);
                }
                return;
            }
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", path.startsWith("img/title") ? TITLE_PNG : PNG, null);
                return;
            }
            if (path.startsWith("apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", releasePackage(), null);
                return;
            }
            if (path.startsWith("htmlres/")) {
                byte[] zip = htmlRes.get(path.substring("htmlres/".length()));
                send(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip, null);
                return;
            }
            if (path.startsWith("h5")) {
                byte[] page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>shop</title></head><body></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/html;charset=UTF-8", page, null);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            parseForm(body.toString("UTF-8"), params);
            Map<String, String> cookies = new HashMap<>();
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
                for (String c : header.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
            JsonObject envelope = new JsonObject();
            Route route = routes.get(path + "?op=" + params.get("op"));
            if (route == null) {
                route = routes.get(path);
            }
            String setCookie = null;
            if (route == null) {
                envelope.addProperty("code", "ERR_NOT_FOUND");
                envelope.addProperty("message", "no such api: " + path);
            } else {
                Req req = new Req(path, params, cookies, state);
                try {
                    Object data;
                    synchronized (state) {
                        data = route.handle(req);
                    }
                    envelope.addProperty("code", req.code);
                    envelope.addProperty("message", req.message);
                    envelope.add("data", J.el(data));
                    setCookie = req.setCookie;
                } catch (ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("message", e.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8), setCookie);
        } catch (RuntimeException e) {
            JsonObject err = J.o("code", "ERR_SERVER", "message", String.valueOf(e));
            send(ex, 500, "application/json;charset=UTF-8", err.toString().getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A PNG of the given size in PNG's colour (half-transparent red). */
    private static byte[] png(int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D paint = image.createGraphics();
        paint.setColor(new java.awt.Color(0xFF, 0, 0, 0x7F));
        paint.fillRect(0, 0, width, height);
        paint.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** "/a%2Fb.html", "//a/b.html", "http:/127.0.0.1:80/a/b.html" -> "a/b.html". */
    static String normalize(String rawPath) {
        String p = rawPath == null ? "" : rawPath.replace("%2F", "/").replace("%2f", "/");
        p = decode(p).replaceAll("/{2,}", "/");
        p = p.replaceFirst("^/*(https?:/+)?[\\w.-]+:\\d+/", "");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!k.isEmpty()) {
                into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------------------------------- request

    /** One request: form/query params, cookies, the state, and the reply's code/message. */
    public static final class Req {
        public final String path;
        public final Map<String, String> p;
        final Map<String, String> cookies;
        final ShopState st;
        String code = "success";
        String message = "操作成功";
        String setCookie;

        Req(String path, Map<String, String> p, Map<String, String> cookies, ShopState st) {
            this.path = path;
            this.p = p;
            this.cookies = cookies;
            this.st = st;
        }

        public String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        public String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        public long l(String k, long def) {
            try {
                return (long) Double.parseDouble(s(k, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int i(String k, int def) {
            return (int) l(k, def);
        }

        public boolean b(String k) {
            String v = s(k, "");
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        public int page() {
            return Math.max(1, i("page", 1));
        }

        public int limit(int def) {
            int n = i("limit", def);
            return n <= 0 ? def : n;
        }

        /** Parses a JSON param ("[1,2]", "[{..}]"), or null. */
        public JsonElement json(String k) {
            String v = s(k);
            if (v == null) {
                return null;
            }
            try {
                return com.google.gson.JsonParser.parseString(v);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** Ids from "[1,2]", "1,2" or "1". */
        public List<Long> ids(String k) {
            List<Long> out = new ArrayList<>();
            String v = s(k);
            if (v != null) {
                for (String part : v.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    if (!part.isEmpty()) {
                        try {
                            out.add((long) Double.parseDouble(part));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            return out;
        }

        /** The logged-in user (token param, else token cookie), or null. */
        public JsonObject user() {
            String token = s("token");
            if (token == null) {
                token = cookies.get("token");
            }
            Long id = token == null ? null : st.sessions.get(token);
            return id == null ? null : st.users.get(id);
        }

        /** The logged-in user; ERR_TOKEN_EXPIRED without a valid token. */
        public JsonObject login() throws ApiError {
            JsonObject u = user();
            if (u == null) {
                throw new ApiError("ERR_TOKEN_EXPIRED", "登录已过期，请重新登录");
            }
            return u;
        }

        public long uid() throws ApiError {
            return login().get("userId").getAsLong();
        }

        public String base() {
            return st.baseUrl;
        }

        /** Answers with another status code (e.g. NEED_MOBILE) but still with data. */
        public void reply(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** Failure helper. */
    static ApiError fail(String message) {
        return new ApiError("ERR_OP_FAILED", message);
    }

    // ------------------------------------------------------------------------------------------- JSON

    /** Small JSON builders. */
    public static final class J {
        private J() {
        }

        /** Object from key/value pairs; null values are left out. */
        public static JsonObject o(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (kv[i + 1] != null) {
                    o.add((String) kv[i], el(kv[i + 1]));
                }
            }
            return o;
        }

        public static JsonArray a(Object... items) {
            JsonArray a = new JsonArray();
            for (Object item : items) {
                a.add(el(item));
            }
            return a;
        }

        public static JsonElement el(Object v) {
            if (v == null) {
                return JsonNull.INSTANCE;
            }
            if (v instanceof JsonElement) {
                return (JsonElement) v;
            }
            if (v instanceof Number) {
                return new JsonPrimitive((Number) v);
            }
            if (v instanceof Boolean) {
                return new JsonPrimitive((Boolean) v);
            }
            if (v instanceof Collection) {
                JsonArray a = new JsonArray();
                for (Object item : (Collection<?>) v) {
                    a.add(el(item));
                }
                return a;
            }
            if (v instanceof Map) {
                JsonObject o = new JsonObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    o.add(String.valueOf(e.getKey()), el(e.getValue()));
                }
                return o;
            }
            return new JsonPrimitive(String.valueOf(v));
        }

        /** A page (1-based) of a list. */
        public static <T> List<T> page(List<T> all, int page, int limit) {
            int from = Math.min(all.size(), (page - 1) * limit);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        }

        public static int totalPage(int size, int limit) {
            return Math.max(1, (size + limit - 1) / limit);
        }

        public static String str(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public static long num(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        }

        public static double dbl(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        }

        public static boolean bool(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }

        public static JsonArray arr(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        public static String money(double v) {
            return String.format(java.util.Locale.ROOT, "%.2f", v);
        }

        /** Rounds to cents. */
        public static double cents(double v) {
            return Math.round(v * 100) / 100.0;
        }
    }
}
