// Stand-in for the shop's API server: its state (catalogue from seed.json, users, carts, orders, ...),
// kept in memory. Public fields so tests can look at what the app changed. Guard with synchronized(state).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.J.arr;
import static shopserver.ShopServer.J.num;
import static shopserver.ShopServer.J.o;

public final class ShopState {
    public String baseUrl;
    /** The customer-service (MOYU) API host handed out as static resource moyu_path; empty keeps the app's default. */
    public volatile String moyuPath = "";
    /** The static resource flash_login_switch (one-key carrier login offered on the login screen). */
    public volatile boolean flashLoginSwitch;
    /** The carriers' one-key sign-in service (carrierlogin.CarrierLoginServer), asked whose phone an access token is. */
    public volatile String carrierLoginUrl = "";
    /** Installment pay (pay type 5) offered in the static resource pay. */
    public volatile boolean installmentPay;
    /** The end of the bargain zone's activity (bargaingroup/bargain_activity_list.html): seed bargainHours after the start. */
    public volatile long bargainEndTime;
    /** The installment service (installmentserver.InstallmentServer) that an order is registered with before installment pay. */
    public volatile String installmentUrl = "";
    /** The photo upload stand-in that issues the upload tokens' keys and holds the uploaded files. */
    volatile UploadServer upload;
    /** The community tab (menuType 5) in the footer's middle place (index 2) instead of the articles tab. */
    public volatile boolean communityTab;
    /** The newest release (release.html): versionCode (the app is 200), forceUpdate, message, apkUrl, fileName. */
    public volatile JsonObject release;
    /** When the privacy policy last changed (static resource privacy_agreement_change_time). */
    public volatile String privacyChangeTime = "2024-01-01 00:00:00";
    /** The seed as loaded, {base} replaced: categories, brands, shops, goods, activities, topics, articles, ... */
    public final JsonObject seed;

    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** token -> userId */
    public final Map<String, Long> sessions = new HashMap<>();
    /** phone -> last SMS code sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** userId -> cart lines {shoppingCartId, shareId, skuId, buyNum, selected, groupBuyId, createTime} */
    public final Map<Long, List<JsonObject>> carts = new HashMap<>();
    /** orders {orderNum, userId, orderStatus, paid, deleted, items[], address, ticketId, ticketMoney, ...} */
    public final List<JsonObject> orders = new ArrayList<>();
    /** VIP package orders {vipOrderNum, userId, packageId, price, paid} */
    public final List<JsonObject> vipOrders = new ArrayList<>();
    public final Map<Long, List<JsonObject>> addresses = new HashMap<>();
    public final Map<Long, List<JsonObject>> realNames = new HashMap<>();
    /** userId -> coupons {id, couponId, title, value, minPrice, status 1 unused / 2 used / 3 expired, startTime, endTime} */
    public final Map<Long, List<JsonObject>> userCoupons = new HashMap<>();
    /** userId -> favourite ids by kind ("goods", "article", "post") */
    public final Map<Long, Map<String, LinkedHashSet<Long>>> favourites = new HashMap<>();
    /** userId -> viewed goods {shareId, time}, newest first */
    public final Map<Long, List<JsonObject>> history = new HashMap<>();
    /** userId -> income records {id, type ("withdraw" or an order income), amount, title, time, orderFee, done (paid out / arrived)} */
    public final Map<Long, List<JsonObject>> incomes = new HashMap<>();
    /** userId -> messages {id, type, title, content, time; the shop's notices also imgType, img, imgProportion, endTime, jump};
     * userId 0 holds the seed's notices for everyone */
    public final Map<Long, List<JsonObject>> messages = new HashMap<>();
    /** userId -> message type -> switch on */
    public final Map<Long, Map<Integer, Boolean>> messageSwitches = new HashMap<>();
    /** "kind:userId:targetId" (articleZan, topicFollow, postZan, userFollow, commentZan, block) */
    public final Set<String> relations = new HashSet<>();
    /** comments {id, kind (article/post/goods), targetId, userId, content, time, ...} */
    public final List<JsonObject> comments = new ArrayList<>();
    /** posts (community), seeded and added by users */
    public final List<JsonObject> posts = new ArrayList<>();
    /** userId -> claimed goods-page tickets (coupon ids) */
    public final Map<Long, Set<Long>> claimedTickets = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    private ShopState(JsonObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = newUser(e.getAsJsonObject().get("userPhone").getAsString());
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                u.add(f.getKey(), f.getValue());
            }
            users.remove(nextId);
            users.put(num(u, "userId"), u);
        }
        for (JsonElement e : arr(seed, "posts")) {
            posts.add(e.getAsJsonObject().deepCopy());
        }
        release = seed.getAsJsonObject("release").deepCopy();
        installmentPay = seed.has("installmentPay") && seed.get("installmentPay").getAsBoolean();
        bargainEndTime = System.currentTimeMillis() + seed.get("bargainHours").getAsLong() * 3600_000L;
        for (JsonElement e : arr(seed, "comments")) {
            comments.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : arr(seed, "notices")) {
            listOf(messages, 0L).add(e.getAsJsonObject().deepCopy());
        }
    }

    /** Loads /shopserver/seed.json from the class path. */
    public static ShopState fromSeed(String baseUrl) {
        try (InputStream in = ShopState.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/shopserver/seed.json not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return new ShopState(JsonParser.parseString(text).getAsJsonObject(), baseUrl);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------- ids, time

    public synchronized long nextId() {
        return ++nextId;
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ------------------------------------------------------------------------------------------- catalogue

    public JsonObject find(String list, String idKey, long id) {
        for (JsonElement e : arr(seed, list)) {
            if (num(e.getAsJsonObject(), idKey) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(seed, list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public JsonObject goods(long shareId) {
        return find("goods", "shareId", shareId);
    }

    public JsonObject brand(long id) {
        return find("brands", "id", id);
    }

    public JsonObject shop(long id) {
        return find("shops", "id", id);
    }

    /** The goods holding a SKU, or null. */
    public JsonObject goodsOfSku(long skuId) {
        for (JsonObject g : all("goods")) {
            if (sku(g, skuId) != null) {
                return g;
            }
        }
        return null;
    }

    public static JsonObject sku(JsonObject goods, long skuId) {
        for (JsonElement e : arr(goods, "skus")) {
            if (num(e.getAsJsonObject(), "id") == skuId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** SKU by its values (aVal, bVal), or the first SKU when both are empty. */
    public static JsonObject skuByValues(JsonObject goods, String aVal, String bVal) {
        JsonArray skus = arr(goods, "skus");
        for (JsonElement e : skus) {
            JsonObject s = e.getAsJsonObject();
            if (eq(s, "aVal", aVal) && eq(s, "bVal", bVal)) {
                return s;
            }
        }
        return (aVal == null || aVal.isEmpty()) && skus.size() == 1 ? skus.get(0).getAsJsonObject() : null;
    }

    private static boolean eq(JsonObject o, String k, String v) {
        String have = ShopServer.J.str(o, k);
        return (have == null ? "" : have).equals(v == null ? "" : v);
    }

    /** {name, id} of a category (first or second level), or null. */
    public JsonObject category(long id) {
        for (JsonObject c : all("categories")) {
            if (num(c, "id") == id) {
                return c;
            }
            for (JsonElement child : arr(c, "children")) {
                if (num(child.getAsJsonObject(), "id") == id) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------- users

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone != null && phone.equals(ShopServer.J.str(u, "userPhone"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject newUser(String phone) {
        long id = nextId();
        JsonObject u = o("userId", id, "userPhone", phone, "userName", "用户" + (phone == null ? id : phone.substring(Math.max(0, phone.length() - 4))),
                "userAvatar", baseUrl + "img/avatar.png", "userSex", 0, "userBirthday", "", "summary", "", "userScore", 0,
                "newPeople", true, "inivtationCode", "INV" + id, "vipEnd", 0, "incomeBalance", 0.0, "password", "");
        users.put(id, u);
        return u;
    }

    /** Starts a session: new token for the user. */
    public String openSession(long userId) {
        String token = newToken();
        sessions.put(token, userId);
        return token;
    }

    public boolean isVip(JsonObject user) {
        return num(user, "vipEnd") > System.currentTimeMillis();
    }

    public <T> List<T> listOf(Map<Long, List<T>> map, long userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public LinkedHashSet<Long> favs(long userId, String kind) {
        return favourites.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashSet<>());
    }

    /** How many users keep the given thing among their favourites of that kind. */
    public int favCount(String kind, long id) {
        int n = 0;
        for (Long uid : favourites.keySet()) {
            n += favs(uid, kind).contains(id) ? 1 : 0;
        }
        return n;
    }

    // ------------------------------------------------------------------------------------------- orders

    public JsonObject order(String orderNum) {
        for (JsonObject o : orders) {
            if (o.get("orderNum").getAsString().equals(orderNum)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject vipOrder(String orderNum) {
        for (JsonObject o : vipOrders) {
            if (o.get("vipOrderNum").getAsString().equals(orderNum)) {
                return o;
            }
        }
        return null;
    }

    /** Marks an order (or VIP order) paid: a goods order moves to "wait send", a VIP order (or a goods order buying it) extends membership. */
    boolean markPaid(String orderNum) {
        JsonObject order = order(orderNum);
        if (order != null) {
            if (!order.get("paid").getAsBoolean() && order.get("orderStatus").getAsInt() == 1) {
                order.addProperty("paid", true);
                order.addProperty("orderStatus", 2);
                order.addProperty("payTime", now());
                if (order.get("buyVip").getAsBoolean()) {
                    extendVip(users.get(num(order, "userId")), all("vipPackages").get(0));
                }
            }
            return true;
        }
        JsonObject vip = vipOrder(orderNum);
        if (vip != null) {
            if (!vip.get("paid").getAsBoolean()) {
                vip.addProperty("paid", true);
                extendVip(users.get(num(vip, "userId")), find("vipPackages", "id", num(vip, "packageId")));
            }
            return true;
        }
        return false;
    }

    /** Membership runs the package's days longer, from now or from its present end. */
    private static void extendVip(JsonObject user, JsonObject pkg) {
        long from = Math.max(System.currentTimeMillis(), num(user, "vipEnd"));
        user.addProperty("vipEnd", from + num(pkg, "days") * 24L * 3600 * 1000);
    }
}
