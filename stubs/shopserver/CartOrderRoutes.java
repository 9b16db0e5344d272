// Stand-in for the shop's API server: cart (guest and logged in), settlement, orders, payment (always
// unpaid until ShopServer.markOrderPaid), express, group buy.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;

import static shopserver.ShopServer.J.a;
import static shopserver.ShopServer.J.arr;
import static shopserver.ShopServer.J.bool;
import static shopserver.ShopServer.J.cents;
import static shopserver.ShopServer.J.dbl;
import static shopserver.ShopServer.J.money;
import static shopserver.ShopServer.J.num;
import static shopserver.ShopServer.J.o;
import static shopserver.ShopServer.J.page;
import static shopserver.ShopServer.J.str;
import static shopserver.ShopServer.J.totalPage;

final class CartOrderRoutes {
    private CartOrderRoutes() {
    }

    static final List<Integer> PAY_TYPES = java.util.Arrays.asList(1, 2, 3);

    /** Pay types of a settlement or order: installment (5) too while the static pay config offers it. */
    static List<Integer> payTypes(Req r) {
        List<Integer> types = new ArrayList<>(PAY_TYPES);
        if (r.st.installmentPay) {
            types.add(5);
        }
        return types;
    }

    static void register(ShopServer s) {
        s.on("cart/cart_num.html", r -> {
            JsonObject u = r.user();
            int n = 0;
            if (u != null) {
                for (JsonObject line : r.st.listOf(r.st.carts, num(u, "userId"))) {
                    n += (int) num(line, "buyNum");
                }
            }
            return n;
        });
        s.on("cart/cart_add.html", CartOrderRoutes::cartAdd);
        s.on("cart/cart_list.html", CartOrderRoutes::cartList);
        s.on("cart/cart_item_info.html", CartOrderRoutes::guestCartList);
        s.on("cart/cart_edit_buy_num.html", CartOrderRoutes::editBuyNum);
        s.on("cart/cart_edit_shares.html", CartOrderRoutes::editShares);
        s.on("cart/cart_edit_act.html", CartOrderRoutes::editShares);
        s.on("cart/local_cart_edit_shares.html", CartOrderRoutes::guestEditShares);
        s.on("cart/local_cart_edit_act.html", CartOrderRoutes::guestEditShares);
        s.on("cart/cart_del_shares.html", r -> {
            List<Long> ids = r.ids("shoppingCartIds");
            return r.st.listOf(r.st.carts, r.uid()).removeIf(l -> ids.contains(num(l, "shoppingCartId")));
        });
        s.on("cart/cart_clean.html", r -> {
            List<JsonObject> cart = r.st.listOf(r.st.carts, r.uid());
            int before = cart.size();
            cart.removeIf(l -> disabled(r, l));
            return o("count", before - cart.size());
        });
        s.on("cart/cart_sync.html", CartOrderRoutes::cartSync);
        // legacy cart screens (absolute URLs)
        s.on("shopping_cart.html?op=edit", CartOrderRoutes::editBuyNum);
        s.on("shopping_cart.html?op=single", CartOrderRoutes::editShares);
        s.on("shopping_cart.html?op=delete", r -> {
            List<Long> ids = r.ids("shoppingCartIds");
            ids.addAll(r.ids("shoppingCartId"));
            return r.st.listOf(r.st.carts, r.uid()).removeIf(l -> ids.contains(num(l, "shoppingCartId")));
        });

        s.on("cart/cart_settlement.html", r -> settlement(r, cartLines(r)));
        s.on("cart/cart_settlement_direct.html", r -> settlement(r, directLines(r)));
        s.on("user/info/supplementary_id_card.html", r -> {
            JsonObject addr = UserRoutes.address(r, r.uid(), r.l("addressId", 0));
            if (addr == null) {
                throw ShopServer.fail("地址不存在");
            }
            addr.addProperty("idcardNum", r.s("idCardNum", ""));
            addr.addProperty("name", r.s("name", str(addr, "name")));
            return settlement(r, r.s("shoppingCarts") != null ? cartLines(r) : new ArrayList<>());
        });
        s.on("order/order_create.html", r -> createForPay(r, cartLines(r)));
        s.on("order/order_create_from_detail.html", r -> createForPay(r, directLines(r)));
        s.on("order/order_create_quick_pay.html", r -> quickPay(r, cartLines(r)));
        s.on("order/order_create_quick_pay_for_detail.html", r -> quickPay(r, directLines(r)));

        s.on("order/order_wx_pay.html", r -> {
            JsonObject payable = payable(r);
            String orderNum = str(payable, "orderNum") == null ? str(payable, "vipOrderNum") : str(payable, "orderNum");
            // The appId, partnerId, prepayId and the fixed sign "unsigned" are placeholders,
            // unlike a WeChat Pay app request, which carries a prepay id issued by WeChat and the
            // merchant's signature over the other fields.
            return o("appId", "wx_stand_in_app", "partnerId", "stand-in", "prepayId", "prepay_" + orderNum, "packageValue", "Sign=WXPay",
                    "nonceStr", r.st.newToken(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned",
                    "originalId", "", "path", "", "programParam", "", "programType", 0);
        });
        s.on("order/order_ali_pay.html", r -> {
            JsonObject p = payable(r);
            // The order string carries only the app id, the order number, the amount and the fixed
            // sign "unsigned", unlike an Alipay app order string, which the merchant signs with
            // its private key over the full set of request fields.
            return "app_id=stand-in&out_trade_no=" + payNum(p) + "&total_amount=" + money(fee(p)) + "&sign=unsigned";
        });
        // The tn here is built from the order number, whereas a UnionPay tn is issued by UnionPay
        // for each transaction.
        s.on("order/order_union_pay.html", r -> "tn" + payNum(payable(r)));
        s.on("order/query_order_pay_status.html", r -> {
            JsonObject p = payable(r);
            return o("payStatus", bool(p, "paid") ? 1 : 0);
        });

        s.on("order.html?op=5", CartOrderRoutes::orderList);
        s.on("order/order_search.html", CartOrderRoutes::orderList);
        s.on("order.html?op=16", r -> {
            int[] c = new int[6];
            for (JsonObject order : myOrders(r)) {
                int st = (int) num(order, "orderStatus");
                if (st >= 1 && st <= 5) {
                    c[st]++;
                }
            }
            return o("c1", c[1], "c2", c[2], "c3", c[3], "c4", c[5]);
        });
        s.on("order/order_detail.html", r -> orderDetail(r, myOrder(r)));
        s.on("order.html?op=19", r -> orderDetail(r, myOrder(r)));
        s.on("order/cancel_order_reason_list.html", r -> a("不想买了", "信息填写错误", "重复下单", "其他原因"));
        s.on("order/cancel_order.html", CartOrderRoutes::cancelOrder);
        s.on("order.html?op=21", r -> {
            JsonObject order = myOrder(r);
            int st = (int) num(order, "orderStatus");
            if (st != 4 && st != 5 && st != 6 && st != 7) {
                throw ShopServer.fail("当前订单状态不能删除");
            }
            order.addProperty("deleted", true);
            return "ok";
        });
        s.on("order.html?op=9", r -> {
            JsonObject order = myOrder(r);
            int st = (int) num(order, "orderStatus");
            if (st != 3 && st != 12) {
                throw ShopServer.fail("订单尚未发货，不能确认收货");
            }
            order.addProperty("orderStatus", 5);
            order.addProperty("finishTime", ShopState.now());
            return o("pageType", 1, "shareInfo", o("title", "确认收货成功", "text", "快去晒单吧", "yes", "去晒单", "no", "以后再说"));
        });
        s.on("order/urge_send.html", r -> {
            JsonObject order = myOrder(r);
            order.addProperty("urged", true);
            return o("content", "已提醒商家尽快发货", "remarks", "订单号 " + str(order, "orderNum"));
        });
        s.on("order/order_express_detail.html", CartOrderRoutes::expressDetail);
        s.on("order.html?op=20", CartOrderRoutes::expressDetail);
        s.on("order/urge_express.html", r -> {
            myOrder(r).addProperty("urgedExpress", true);
            return "已提醒";
        });
        s.on("order/get_agg_buy_shop.html", r -> {
            JsonArray out = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (JsonObject order : myOrders(r)) {
                for (JsonElement e : arr(order, "items")) {
                    long shopId = num(e.getAsJsonObject(), "shopId");
                    if (!seen.contains(shopId)) {
                        seen.add(shopId);
                        out.add(o("shopId", shopId, "shopName", str(r.st.shop(shopId), "name")));
                    }
                }
            }
            return out;
        });
        s.on("order/order_share_income.html", r -> {
            // the pay share board reports the bought item shared (subOrderId); the share is held on the item
            long subOrderId = r.l("subOrderId", 0);
            for (JsonObject order : myOrders(r)) {
                for (JsonElement e : arr(order, "items")) {
                    if (num(e.getAsJsonObject(), "id") == subOrderId) {
                        e.getAsJsonObject().addProperty("shareTime", ShopState.now());
                        return "分享成功";
                    }
                }
            }
            throw ShopServer.fail("订单不存在");
        });
        s.on("comment/comment_list_in_success_page.html", r -> {
            JsonObject order = myOrder(r);
            JsonArray subs = new JsonArray();
            for (JsonElement e : arr(order, "items")) {
                JsonObject it = e.getAsJsonObject();
                subs.add(o("id", num(it, "id"), "orderNum", str(order, "orderNum"), "subOrderNum", str(it, "subOrderNum"),
                        "mainImgUrl", str(it, "mainImage"), "mainThumbImgUrl", str(it, "mainImage"), "item", str(it, "itemTitle"),
                        "sku", str(it, "skuMap"), "commentStatus", num(it, "commentStatus"), "shareName", str(it, "itemTitle"), "skuId", num(it, "skuId")));
            }
            return o("posterImage", o("title", "下单成功"), "subOrderComments", subs);
        });
        s.on("order/order_list_for_customer_service.html", r -> {
            List<JsonObject> mine = myOrders(r);
            JsonArray out = new JsonArray();
            for (JsonObject order : page(mine, r.page(), r.limit(10))) {
                for (JsonElement e : arr(order, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    out.add(o("subOrderId", num(it, "id"), "itemMainImg", str(it, "mainImage"), "itemTitle", str(it, "itemTitle"),
                            "skuInfo", str(it, "skuMap"), "buyNum", num(it, "buyNum"), "orderNum", str(order, "orderNum"),
                            "statusStr", statusDesc((int) num(order, "orderStatus")), "price", dbl(it, "currentPrice"), "createTime", str(order, "createTime")));
                }
            }
            return o("dataList", out, "totalPage", totalPage(mine.size(), r.limit(10)));
        });

        s.on("groupbuy/group_buy_list.html", CartOrderRoutes::groupBuyList);
        s.on("groupbuy/my_group_buy.html", CartOrderRoutes::myGroupBuy);
        s.on("groupbuy/new_join_group_buy_list.html", r -> {
            JsonObject g = GoodsRoutes.goodsOf(r);
            JsonArray users = new JsonArray();
            for (JsonObject order : r.st.orders) {
                for (JsonElement e : arr(order, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    if (num(it, "shareId") == num(g, "shareId") && num(order, "groupBuyId") > 0 && bool(order, "paid")) {
                        JsonObject u = r.st.users.get(num(order, "userId"));
                        users.add(o("id", num(order, "id"), "avatar", str(u, "userAvatar"), "userName", str(u, "userName"), "buyTime", str(order, "createTime"),
                                "vipUser", r.st.isVip(u), "shareList", a(o("shareId", num(g, "shareId"), "itemTitle", str(g, "title"), "imgUrl", str(g, "img")))));
                    }
                }
            }
            return o("groupBuyUserList", users, "groupBuyItemInfo", o("imgUrl", str(g, "img"), "title", str(g, "title"), "count", users.size(),
                    "shareId", String.valueOf(num(g, "shareId"))));
        });
        // installment pay: the order is registered with the installment service (its amount, the buyer's phone, the shop)
        s.on("order/order_lianlian_pay.html", r -> {
            JsonObject order = payable(r);
            if (bool(order, "paid")) {
                throw ShopServer.fail("订单已支付");
            }
            JsonArray items = arr(order, "items");
            JsonObject answer = UserRoutes.callService(r.st.installmentUrl + "/sdk_api/createOrder", o("orderNo", payNum(order),
                    "orderAmt", money(fee(order)), "userPhone", str(r.login(), "userPhone"),
                    "traderName", items.size() == 0 ? null : str(items.get(0).getAsJsonObject(), "shopTitle")));
            if (!"0000".equals(str(answer, "retCode"))) {
                throw ShopServer.fail("分期支付暂不可用，请选择其他支付方式");
            }
            return payNum(order);
        });
    }

    // ------------------------------------------------------------------------------------------- cart

    private static JsonObject line(Req r, long userId, JsonObject g, JsonObject sku, long buyNum, long groupBuyId) {
        JsonObject l = o("shoppingCartId", userId < 0 ? num(sku, "id") : r.st.nextId(), "shareId", num(g, "shareId"), "skuId", num(sku, "id"),
                "buyNum", buyNum, "selected", 1, "groupBuyId", groupBuyId, "createTime", ShopState.now());
        return l;
    }

    private static JsonObject skuFrom(Req r, JsonObject g) throws ApiError {
        JsonObject sku = ShopState.sku(g, r.l("skuId", 0));
        if (sku == null) {
            sku = ShopState.skuByValues(g, r.s("aVal", r.s("skuValue1")), r.s("bVal", r.s("skuValue2")));
        }
        if (sku == null) {
            throw ShopServer.fail("请选择商品规格");
        }
        return sku;
    }

    private static Object cartAdd(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject g = GoodsRoutes.goodsOf(r);
        JsonObject sku = skuFrom(r, g);
        long buyNum = Math.max(1, r.l("buyNum", 1));
        List<JsonObject> cart = r.st.listOf(r.st.carts, uid);
        JsonObject existing = null;
        for (JsonObject l : cart) {
            if (num(l, "skuId") == num(sku, "id") && num(l, "groupBuyId") == r.l("groupBuyId", 0)) {
                existing = l;
            }
        }
        long want = buyNum + (existing == null ? 0 : num(existing, "buyNum"));
        if (want > num(sku, "stock")) {
            throw ShopServer.fail("库存不足");
        }
        if (existing == null) {
            cart.add(0, line(r, uid, g, sku, buyNum, r.l("groupBuyId", 0)));
        } else {
            existing.addProperty("buyNum", want);
        }
        int count = 0;
        for (JsonObject l : cart) {
            count += (int) num(l, "buyNum");
        }
        return o("count", count);
    }

    static boolean disabled(Req r, JsonObject line) {
        JsonObject g = r.st.goods(num(line, "shareId"));
        JsonObject sku = g == null ? null : ShopState.sku(g, num(line, "skuId"));
        return sku == null || num(sku, "stock") <= 0;
    }

    static double linePrice(Req r, JsonObject line) {
        JsonObject g = r.st.goods(num(line, "shareId"));
        if (num(line, "groupBuyId") > 0) {
            JsonObject gb = GoodsRoutes.groupBuyOf(r, num(line, "shareId"));
            if (gb != null) {
                return dbl(gb, "price");
            }
        }
        return dbl(ShopState.sku(g, num(line, "skuId")), "price");
    }

    /** CartListPOJO.list: lines grouped by shop (and group buy). */
    private static JsonArray shopGroups(Req r, List<JsonObject> lines) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            JsonObject g = r.st.goods(num(l, "shareId"));
            if (g == null) {
                continue;
            }
            JsonObject sku = ShopState.sku(g, num(l, "skuId"));
            long shopId = num(g, "shopId");
            String key = shopId + ":" + num(l, "groupBuyId");
            JsonObject shop = shops.computeIfAbsent(key, k -> o("shopId", shopId, "shopName", str(r.st.shop(shopId), "name"), "shopDesc", "",
                    "linkName", "", "expFeeDesc", a(), "expFeeTip", "包邮", "someShopSalesActivitys", a(), "someShopSalesPromotions", a(),
                    "labelPOJOList", a(), "groupBuyId", num(l, "groupBuyId"), "shoppingCartListPOJOs", a(), "isCheckAllByShop", true, "allDisabled", true));
            boolean off = disabled(r, l);
            double price = linePrice(r, l);
            shop.getAsJsonArray("shoppingCartListPOJOs").add(o("shoppingCartId", num(l, "shoppingCartId"), "shareId", num(g, "shareId"),
                    "itemId", num(g, "itemId"), "skuId", num(l, "skuId"), "itemTitle", str(g, "title"), "itemImgUrl", str(g, "img"),
                    "aPropertyName", str(g, "aName"), "aProper", str(sku, "aVal"), "bPropertyName", str(g, "bName"), "bProper", str(sku, "bVal"),
                    "brandId", num(g, "brandId"), "firstCategory", num(g, "firstCategory"), "secondCategory", num(g, "secondCategory"),
                    "buyNum", num(l, "buyNum"), "createTime", str(l, "createTime"), "disabled", off, "stock", num(sku, "stock"),
                    "itemStockText", off ? "已售罄" : num(sku, "stock") < 5 ? "仅剩" + num(sku, "stock") + "件" : "",
                    "itemCurPrice", money(price), "totalPrice", money(price * num(l, "buyNum")), "totalPriceVal", cents(price * num(l, "buyNum")),
                    "officialPrice", dbl(g, "oriPrice"), "selected", off ? 0 : num(l, "selected"), "isCheckByGoods", !off && num(l, "selected") == 1,
                    "labelList", a(), "itemLabelPOJOList", a(), "limitNum", 0, "currency", "¥", "groupBuyId", num(l, "groupBuyId"),
                    "groupBuyPrice", money(price), "directUsa", false, "showCountDown", false));
            if (!off) {
                shop.addProperty("allDisabled", false);
                if (num(l, "selected") != 1) {
                    shop.addProperty("isCheckAllByShop", false);
                }
            }
        }
        return ShopServer.J.a(shops.values().toArray());
    }

    private static Object cartList(Req r) throws ApiError {
        List<JsonObject> cart = r.st.listOf(r.st.carts, r.uid());
        int limit = 20;
        List<JsonObject> lines = page(cart, r.page(), limit);
        return o("list", shopGroups(r, lines), "nextPage", r.page() + 1, "lastestId", lines.isEmpty() ? 0 : num(lines.get(lines.size() - 1), "shoppingCartId"));
    }

    private static final Pattern LOCAL_LINE = Pattern.compile("shareId=(\\d+), skuId=(\\d+), buyNum=(\\d+), groupBuyId=(-?\\d+)");

    /** Guest cart lines sent by the app: JSON list or the List.toString() of LocalAddToCartPOJO. */
    private static List<JsonObject> localLines(Req r, String param) {
        List<JsonObject> out = new ArrayList<>();
        String raw = r.s(param, "");
        JsonElement json = r.json(param);
        List<long[]> rows = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            collectLocal(json, rows);
        } else if (json != null && json.isJsonObject()) {
            collectLocal(json, rows);
        } else {
            Matcher m = LOCAL_LINE.matcher(raw);
            while (m.find()) {
                rows.add(new long[]{Long.parseLong(m.group(1)), Long.parseLong(m.group(2)), Long.parseLong(m.group(3)), Long.parseLong(m.group(4))});
            }
        }
        for (long[] row : rows) {
            JsonObject g = r.st.goods(row[0]);
            JsonObject sku = g == null ? null : ShopState.sku(g, row[1]);
            if (sku != null) {
                // groupBuyId -1 (plain goods in the app's local cart) is the server's 0
                out.add(o("shoppingCartId", row[1], "shareId", row[0], "skuId", row[1], "buyNum", row[2], "selected", 1, "groupBuyId", Math.max(0, row[3]),
                        "createTime", ShopState.now()));
            }
        }
        return out;
    }

    private static void collectLocal(JsonElement e, List<long[]> rows) {
        if (e.isJsonArray()) {
            for (JsonElement each : e.getAsJsonArray()) {
                collectLocal(each, rows);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("skuId") && o.has("shareId")) {
                rows.add(new long[]{num(o, "shareId"), num(o, "skuId"), Math.max(1, num(o, "buyNum")), num(o, "groupBuyId")});
            }
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (f.getValue().isJsonArray()) {
                    collectLocal(f.getValue(), rows);
                }
            }
        }
    }

    private static Object guestCartList(Req r) {
        return o("list", shopGroups(r, localLines(r, "jsonParam")), "nextPage", 2, "lastestId", 0);
    }

    /** Map shopId -> CartEditBuyNumPOJO for the selected lines. */
    private static JsonObject shopTotals(Req r, List<JsonObject> lines) {
        Map<Long, Double> totals = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            JsonObject g = r.st.goods(num(l, "shareId"));
            if (g == null || disabled(r, l)) {
                continue;
            }
            double add = num(l, "selected") == 1 ? linePrice(r, l) * num(l, "buyNum") : 0;
            totals.merge(num(g, "shopId"), add, Double::sum);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<Long, Double> e : totals.entrySet()) {
            out.add(String.valueOf(e.getKey()), o("price", cents(e.getValue()), "reduce", 0.0, "macthActivity", a(), "expFeeTip", "包邮",
                    "expFeeDesc", a(), "linkName", ""));
        }
        return out;
    }

    private static Object editBuyNum(Req r) throws ApiError {
        List<JsonObject> cart = r.st.listOf(r.st.carts, r.uid());
        long id = r.l("editShoppingCardId", r.l("shoppingCartId", 0));
        long buyNum = r.l("buyNum", 1);
        JsonObject line = null;
        for (JsonObject l : cart) {
            line = num(l, "shoppingCartId") == id ? l : line;
        }
        if (line == null) {
            throw ShopServer.fail("购物车商品不存在");
        }
        JsonObject g = r.st.goods(num(line, "shareId"));
        JsonObject sku = r.s("aVal") != null ? ShopState.skuByValues(g, r.s("aVal"), r.s("bVal")) : ShopState.sku(g, num(line, "skuId"));
        if (sku == null) {
            throw ShopServer.fail("请选择商品规格");
        }
        if (buyNum < 1 || buyNum > num(sku, "stock")) {
            throw ShopServer.fail(buyNum < 1 ? "购买数量不能小于1" : "库存不足");
        }
        line.addProperty("buyNum", buyNum);
        line.addProperty("skuId", num(sku, "id"));
        if (r.s("shoppingCartIds") != null) {
            select(cart, r.ids("shoppingCartIds"), r.l("shopId", -1), r);
        }
        return shopTotals(r, cart);
    }

    /** Sets selected=1 for the given ids and 0 for other lines (of shopId when >= 0). */
    private static void select(List<JsonObject> cart, List<Long> ids, long shopId, Req r) {
        for (JsonObject l : cart) {
            JsonObject g = r.st.goods(num(l, "shareId"));
            if (shopId < 0 || (g != null && num(g, "shopId") == shopId)) {
                l.addProperty("selected", ids.contains(num(l, "shoppingCartId")) ? 1 : 0);
            }
        }
    }

    private static Object editShares(Req r) throws ApiError {
        List<JsonObject> cart = r.st.listOf(r.st.carts, r.uid());
        List<Long> ids = new ArrayList<>();
        JsonElement list = r.json("shoppingCartList");
        if (list == null) {
            list = r.json("shoppingCart");
        }
        if (list != null) {
            for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : a(list)) {
                for (JsonElement id : arr(e.getAsJsonObject(), "shoppingCartIds")) {
                    ids.add(id.getAsLong());
                }
            }
            if (list.isJsonObject()) {
                select(cart, ids, num(list.getAsJsonObject(), "shopId"), r);
                return shopTotals(r, cart);
            }
        } else {
            ids = r.ids("shoppingCartIds");
        }
        select(cart, ids, -1, r);
        return shopTotals(r, cart);
    }

    private static Object guestEditShares(Req r) {
        List<JsonObject> lines = localLines(r, r.s("shoppingCartShareList") != null ? "shoppingCartShareList" : "shoppingCart");
        return shopTotals(r, lines);
    }

    private static Object cartSync(Req r) throws ApiError {
        long uid = r.uid();
        List<JsonObject> cart = r.st.listOf(r.st.carts, uid);
        String param = null;
        for (String k : r.p.keySet()) {
            if (r.p.get(k).contains("skuId")) {
                param = k;
            }
        }
        for (JsonObject local : param == null ? new ArrayList<JsonObject>() : localLines(r, param)) {
            JsonObject existing = null;
            for (JsonObject l : cart) {
                existing = num(l, "skuId") == num(local, "skuId") && num(l, "groupBuyId") == num(local, "groupBuyId") ? l : existing;
            }
            JsonObject g = r.st.goods(num(local, "shareId"));
            JsonObject sku = ShopState.sku(g, num(local, "skuId"));
            if (existing == null) {
                cart.add(0, line(r, uid, g, sku, Math.min(num(local, "buyNum"), Math.max(1, num(sku, "stock"))), num(local, "groupBuyId")));
            } else {
                existing.addProperty("buyNum", Math.min(num(existing, "buyNum") + num(local, "buyNum"), Math.max(1, num(sku, "stock"))));
            }
        }
        int count = 0;
        for (JsonObject l : cart) {
            count += (int) num(l, "buyNum");
        }
        return o("count", count);
    }

    // ------------------------------------------------------------------------------------------- settlement

    /** Cart lines named by shoppingCarts ([{shoppingCarts:[ids or {shoppingCartId,buyNum}], shopId, actIds}]). */
    private static List<JsonObject> cartLines(Req r) throws ApiError {
        List<JsonObject> cart = r.st.listOf(r.st.carts, r.uid());
        List<JsonObject> out = new ArrayList<>();
        JsonElement groups = r.json("shoppingCarts");
        if (groups == null || !groups.isJsonArray()) {
            throw ShopServer.fail("请选择要结算的商品");
        }
        for (JsonElement group : groups.getAsJsonArray()) {
            for (JsonElement e : arr(group.getAsJsonObject(), "shoppingCarts")) {
                long id = e.isJsonObject() ? num(e.getAsJsonObject(), "shoppingCartId") : e.getAsLong();
                for (JsonObject l : cart) {
                    if (num(l, "shoppingCartId") == id) {
                        JsonObject copy = l.deepCopy();
                        if (e.isJsonObject() && num(e.getAsJsonObject(), "buyNum") > 0) {
                            copy.addProperty("buyNum", num(e.getAsJsonObject(), "buyNum"));
                        }
                        out.add(copy);
                    }
                }
            }
        }
        if (out.isEmpty()) {
            throw ShopServer.fail("请选择要结算的商品");
        }
        return out;
    }

    /** One line for a direct buy (shareId + skuId or sku values, buyNum, groupBuyId). */
    private static List<JsonObject> directLines(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject g = GoodsRoutes.goodsOf(r);
        JsonObject sku = skuFrom(r, g);
        List<JsonObject> out = new ArrayList<>();
        out.add(line(r, uid, g, sku, Math.max(1, r.l("buyNum", 1)), r.l("groupBuyId", 0)));
        out.get(0).addProperty("shoppingCartId", 0);
        return out;
    }

    /** Totals of lines for the user: {itemPriceTotal, vipReduction, ticket, ticketMoney, vipFee, orderFee, buyNum}. */
    private static JsonObject totals(Req r, JsonObject user, List<JsonObject> lines, boolean firstLoad) throws ApiError {
        double items = 0;
        long buyNum = 0;
        for (JsonObject l : lines) {
            JsonObject g = r.st.goods(num(l, "shareId"));
            JsonObject sku = g == null ? null : ShopState.sku(g, num(l, "skuId"));
            if (sku == null || num(sku, "stock") < num(l, "buyNum")) {
                throw ShopServer.fail((g == null ? "商品" : str(g, "title")) + " 库存不足");
            }
            items += linePrice(r, l) * num(l, "buyNum");
            buyNum += num(l, "buyNum");
        }
        items = cents(items);
        boolean buyVip = r.i("buyVip", 0) == 1 && !r.st.isVip(user);
        boolean vipPrices = r.st.isVip(user) || buyVip;
        double vipReduction = vipPrices ? cents(items * 0.05) : 0;
        double vipFee = buyVip ? dbl(r.st.all("vipPackages").get(0), "price") : 0;
        JsonObject ticket = null;
        long uid = num(user, "userId");
        long ticketId = firstLoad || r.s("ticketId") == null ? -1 : r.l("ticketId", 0);
        for (JsonObject c : r.st.listOf(r.st.userCoupons, uid)) {
            boolean usable = num(c, "status") == 1 && items >= dbl(c, "minPrice");
            if (usable && (ticketId == num(c, "id") || (ticketId < 0 && (ticket == null || dbl(c, "value") > dbl(ticket, "value"))))) {
                ticket = c;
            }
        }
        if (ticketId > 0 && ticket == null) {
            throw ShopServer.fail("优惠券不可用");
        }
        double ticketMoney = ticket == null ? 0 : Math.min(dbl(ticket, "value"), items - vipReduction);
        double fee = cents(items - vipReduction - ticketMoney + vipFee);
        return o("itemPriceTotal", items, "vipReduction", vipReduction, "ticket", ticket, "ticketMoney", ticketMoney, "vipFee", vipFee,
                "orderFee", fee, "buyNum", buyNum, "buyVip", buyVip);
    }

    /** The amounts' rows of a settlement or an order: goods, freight, coupon and, with a member's saving, 会员立减. */
    private static JsonArray amountRows(JsonObject t) {
        JsonArray rows = a(infoRow("商品金额", "¥" + money(dbl(t, "itemPriceTotal"))), infoRow("运费", "¥0.00"),
                infoRow("优惠券", "-¥" + money(dbl(t, "ticketMoney"))));
        if (dbl(t, "vipReduction") > 0) {
            rows.add(infoRow("会员立减", "-¥" + money(dbl(t, "vipReduction"))));
        }
        return rows;
    }

    static JsonObject infoRow(String title, String text) {
        return o("key", o("mainTitle", title, "mainFontColor", "333333"), "value", o("mainText", text, "mainFontColor", "333333"));
    }

    private static Object settlement(Req r, List<JsonObject> lines) throws ApiError {
        JsonObject user = r.login();
        long uid = num(user, "userId");
        boolean first = r.b("isFirstOperator") || r.s("ticketId") == null;
        JsonObject t = totals(r, user, lines, first);
        JsonObject addr = r.s("addressId") != null ? UserRoutes.address(r, uid, r.l("addressId", 0)) : UserRoutes.defaultAddress(r, uid);
        JsonArray coupons = new JsonArray();
        for (JsonObject c : r.st.listOf(r.st.userCoupons, uid)) {
            if (num(c, "status") == 1 && dbl(t, "itemPriceTotal") >= dbl(c, "minPrice")) {
                coupons.add(UserRoutes.couponJson(c));
            }
        }
        JsonObject ticket = !t.has("ticket") || t.get("ticket").isJsonNull() ? null : t.getAsJsonObject("ticket");
        JsonArray rows = amountRows(t);
        // while membership is offered, its agreement (to be ticked before buying membership with the order)
        JsonArray protocols = r.st.isVip(user) ? a()
                : a(o("content", "我已阅读并同意<_ZFLLINK href=\"" + r.base() + "h5/#/vip/protocol\">《超级店长会员协议》</_ZFLLINK>", "selected", 0));
        return o("address", addr == null ? null : UserRoutes.addressJson(addr), "buyNum", num(t, "buyNum"), "couponListPOJOList", coupons,
                "expressSelectorGroup", a(), "buttonTitle", "提交订单", "orderSettlementInfoList", rows, "orderStatus", 0,
                "payTypeList", payTypes(r), "supportPayTypeList", payTypes(r), "protocolList", protocols, "ticketId", ticket == null ? 0 : num(ticket, "id"),
                "ticketMoney", dbl(t, "ticketMoney"), "ticketTitle", ticket == null ? "" : str(ticket, "title"), "vipTipsList", r.st.isVip(user) ? a()
                : a(o("text", "开通" + str(r.st.all("vipPackages").get(0), "name"), "color", "#333333", "bold", 1),
                        o("text", "本单立省¥" + money(cents(dbl(t, "itemPriceTotal") * 0.05)), "color", "#FF3B5C", "bold", 0),
                        o("text", "会员费¥" + money(dbl(r.st.all("vipPackages").get(0), "price")) + "，随本单支付", "color", "#999999", "bold", 0)),
                "shopOfOrderPOJOs", shopOrders(r, orderItems(r, uid, lines)), "itemPriceTotal", dbl(t, "itemPriceTotal"),
                "orderFee", dbl(t, "orderFee"), "totalPrice", cents(dbl(t, "orderFee") + dbl(t, "ticketMoney")), "activityPrice", 0.0, "income", 0.0,
                "showOpenVipModule", !r.st.isVip(user), "vipFee", money(dbl(r.st.all("vipPackages").get(0), "price")),
                "saveMoney", money(cents(dbl(t, "itemPriceTotal") * 0.05)), "showVipPriceInfo", !r.st.isVip(user), "tips", a(),
                // the VIP offer: original goods total - what membership saved = goods total; beside it what joining would save
                "payAmount", o("amount", money(cents(dbl(t, "itemPriceTotal") - dbl(t, "vipReduction"))), "explain", "商品总额"),
                "vipReduction", o("amount", money(dbl(t, "vipReduction")), "explain", "超级店长已为您立省"),
                "oriPayAmount", o("amount", money(dbl(t, "itemPriceTotal")), "explain", "商品原价"),
                "openVipAmount", o("amount", money(r.st.isVip(user) ? 0 : cents(dbl(t, "itemPriceTotal") * 0.05)), "explain", "开通超级店长立省"),
                "userId", uid, "usaDeliverFee", 0.0, "totalWeight", 0.0, "seaTaxTotal", 0.0, "customerTaxTotal", 0.0, "deliverTaxTotal", 0.0,
                "lostTaxTotal", 0.0, "preferentialTaxTotal", 0.0, "reimburseTaxTotal", 0.0, "payDuty", false, "forceLostFee", false);
    }

    /** Sub-order items (SubOrderPOJO) for lines. */
    private static List<JsonObject> orderItems(Req r, long uid, List<JsonObject> lines) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject l : lines) {
            JsonObject g = r.st.goods(num(l, "shareId"));
            JsonObject sku = ShopState.sku(g, num(l, "skuId"));
            double price = linePrice(r, l);
            JsonObject skuMap = o(str(g, "aName"), str(sku, "aVal"));
            if (!str(sku, "bVal").isEmpty()) {
                skuMap.addProperty(str(g, "bName"), str(sku, "bVal"));
            }
            String skuText = skuMap.toString();
            items.add(o("id", r.st.nextId(), "shareId", num(g, "shareId"), "skuId", num(sku, "id"), "shopId", num(g, "shopId"),
                    "shopTitle", str(r.st.shop(num(g, "shopId")), "name"), "brandId", num(g, "brandId"), "firstCategory", num(g, "firstCategory"),
                    "secondCategory", num(g, "secondCategory"), "itemTitle", str(g, "title"), "mainImage", str(g, "img"), "buyNum", num(l, "buyNum"),
                    "currentPrice", price, "orderFee", cents(price * num(l, "buyNum")), "shoppingCartId", num(l, "shoppingCartId"), "skuMap", skuText,
                    "userId", uid, "commentStatus", 0, "subOrderStatus", 0, "labelPOJOList", a(), "subOrderNum", "S" + r.st.nextId()));
        }
        return items;
    }

    /** ShopOfOrderPOJO list grouping sub-orders by shop. */
    private static JsonArray shopOrders(Req r, List<JsonObject> items) {
        Map<Long, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject it : items) {
            long shopId = num(it, "shopId");
            shops.computeIfAbsent(shopId, k -> o("shopId", shopId, "shopName", str(r.st.shop(shopId), "name"), "shopDesc", "", "shopUrl", "",
                    "someShopSalesActivitys", a(), "userSelectedActs", o(), "itemOrders", a())).getAsJsonArray("itemOrders").add(it);
        }
        for (JsonObject shop : shops.values()) {
            shop.addProperty("orderCommentStatus", commentStatus(shop.getAsJsonArray("itemOrders")));
        }
        return ShopServer.J.a(shops.values().toArray());
    }

    /** Creates an unpaid order from lines: stock taken, coupon used, cart lines removed. */
    private static JsonObject createOrder(Req r, List<JsonObject> lines) throws ApiError {
        JsonObject user = r.login();
        long uid = num(user, "userId");
        JsonObject addr = UserRoutes.address(r, uid, r.l("addressId", 0));
        if (addr == null) {
            throw ShopServer.fail("请填写收货地址");
        }
        JsonObject t = totals(r, user, lines, false);
        List<JsonObject> items = orderItems(r, uid, lines);
        String orderNum = ShopState.time(System.currentTimeMillis()).replaceAll("\\D", "").substring(2) + r.st.randomDigits(4);
        JsonObject ticket = !t.has("ticket") || t.get("ticket").isJsonNull() ? null : t.getAsJsonObject("ticket");
        for (JsonObject l : lines) {
            JsonObject sku = ShopState.sku(r.st.goods(num(l, "shareId")), num(l, "skuId"));
            sku.addProperty("stock", num(sku, "stock") - num(l, "buyNum"));
        }
        if (ticket != null) {
            ticket.addProperty("status", 2);
        }
        List<Long> cartIds = new ArrayList<>();
        for (JsonObject l : lines) {
            cartIds.add(num(l, "shoppingCartId"));
        }
        r.st.listOf(r.st.carts, uid).removeIf(l -> cartIds.contains(num(l, "shoppingCartId")));
        long id = r.st.nextId();
        JsonObject order = o("id", id, "orderNum", orderNum, "userId", uid, "orderStatus", 1, "paid", false, "deleted", false,
                "createTime", ShopState.now(), "endTime", ShopState.time(System.currentTimeMillis() + 30 * 60 * 1000L), "items", items,
                "receiver", str(addr, "name"), "phone", str(addr, "phone"),
                "location", str(addr, "province") + str(addr, "city") + str(addr, "country") + str(addr, "addressDetail"),
                "ticketId", ticket == null ? 0 : num(ticket, "id"), "ticketMoney", dbl(t, "ticketMoney"), "ticketTitle", ticket == null ? "" : str(ticket, "title"),
                "itemPriceTotal", dbl(t, "itemPriceTotal"), "vipReduction", dbl(t, "vipReduction"), "orderFee", dbl(t, "orderFee"),
                "buyNum", num(t, "buyNum"), "orderDesc", r.s("orderDesc", ""), "groupBuyId", r.l("groupBuyId", 0), "payType", r.i("payType", 0),
                "buyVip", bool(t, "buyVip"), "vipFee", dbl(t, "vipFee"));
        r.st.orders.add(0, order);
        return order;
    }

    private static Object createForPay(Req r, List<JsonObject> lines) throws ApiError {
        JsonObject order = createOrder(r, lines);
        return str(order, "orderNum") + "," + money(dbl(order, "orderFee"));
    }

    private static Object quickPay(Req r, List<JsonObject> lines) throws ApiError {
        JsonObject order = createOrder(r, lines);
        int payType = r.i("payType", 2);
        // payType picks the answer: 2 or 7 gives the placeholder WeChat fields, 3 gives the tn
        // made from the order number, and anything else gives the unsigned Alipay-style string.
        // These are the same unsigned answers the separate pay routes give, not signed requests
        // from the payment services.
        Object payResult = payType == 2 || payType == 7
                ? o("appId", "wx_stand_in_app", "partnerId", "stand-in", "prepayId", "prepay_" + str(order, "orderNum"), "packageValue", "Sign=WXPay",
                "nonceStr", r.st.newToken(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned")
                : payType == 3 ? "tn" + str(order, "orderNum")
                : "app_id=stand-in&out_trade_no=" + str(order, "orderNum") + "&total_amount=" + money(dbl(order, "orderFee")) + "&sign=unsigned";
        return o("orderNum", str(order, "orderNum"), "orderFee", dbl(order, "orderFee"), "payResult", payResult,
                "itemPurchaseUpperLimitResultList", a(), "undeliverableItemList", a());
    }

    // ------------------------------------------------------------------------------------------- pay

    /** The user's goods order or VIP order named by orderNum (or vipOrderNum). */
    private static JsonObject payable(Req r) throws ApiError {
        long uid = r.uid();
        String num = r.s("orderNum", r.s("vipOrderNum", ""));
        JsonObject order = r.st.order(num);
        if (order == null) {
            order = r.st.vipOrder(num);
        }
        if (order == null || num(order, "userId") != uid) {
            throw ShopServer.fail("订单不存在");
        }
        if (order.has("orderStatus") && num(order, "orderStatus") == 4) {
            throw ShopServer.fail("订单已关闭");
        }
        return order;
    }

    private static String payNum(JsonObject p) {
        return p.has("orderNum") ? str(p, "orderNum") : str(p, "vipOrderNum");
    }

    private static double fee(JsonObject p) {
        return p.has("orderFee") ? dbl(p, "orderFee") : dbl(p, "price");
    }

    // ------------------------------------------------------------------------------------------- orders

    private static List<JsonObject> myOrders(Req r) throws ApiError {
        long uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.st.orders) {
            if (num(order, "userId") == uid && !bool(order, "deleted")) {
                out.add(order);
            }
        }
        return out;
    }

    static JsonObject myOrder(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject order = r.st.order(r.s("orderNum", r.s("pOrderNum", "")));
        if (order == null || num(order, "userId") != uid || bool(order, "deleted")) {
            throw ShopServer.fail("订单不存在");
        }
        return order;
    }

    static String statusDesc(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已关闭";
            case 5:
                return "已完成";
            default:
                return "";
        }
    }

    private static JsonArray subOrders(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(order, "items")) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            it.addProperty("pOrderNum", str(order, "orderNum"));
            it.addProperty("subOrderStatus", num(order, "orderStatus"));
            it.addProperty("orderStatusDesc", statusDesc((int) num(order, "orderStatus")));
            if (order.has("expressNum")) {
                it.addProperty("express", str(order, "express"));
                it.addProperty("inlandExpress", str(order, "express"));
                it.addProperty("inlandExpressNum", str(order, "expressNum"));
            }
            items.add(it);
        }
        return items;
    }

    /** The order's review state from its items' (0 none yet, 1 all reviewed, 2 all followed up): the least one counts. */
    private static int commentStatus(JsonArray items) {
        int least = 2;
        for (JsonElement e : items) {
            least = (int) Math.min(least, num(e.getAsJsonObject(), "commentStatus"));
        }
        return least;
    }

    /** OrderPOJO of an order; a fully reviewed order (all followed up) has comment status 6, which the list shows as "查看评价". */
    private static JsonObject orderJson(Req r, JsonObject order) {
        int status = (int) num(order, "orderStatus");
        int comments = commentStatus(arr(order, "items"));
        return o("orderNum", str(order, "orderNum"), "orderPayNum", str(order, "orderNum"), "userId", num(order, "userId"),
                "orderStatus", status, "orderStatusDesc", statusDesc(status), "createTime", str(order, "createTime"), "endTime", str(order, "endTime"),
                "itemOrders", subOrders(order), "subOrderPOJOs", a(subOrders(order)), "buyNum", num(order, "buyNum"),
                "totalPrice", dbl(order, "orderFee"), "orderFee", dbl(order, "orderFee"), "itemPriceTotal", dbl(order, "itemPriceTotal"),
                "ticketId", num(order, "ticketId"), "ticketMoney", dbl(order, "ticketMoney"), "ticketTitle", str(order, "ticketTitle"),
                "receiver", str(order, "receiver"), "phone", str(order, "phone"), "location", str(order, "location"),
                "express", str(order, "express"), "expressNum", str(order, "expressNum"), "payTypeList", payTypes(r), "supportPayTypeList", payTypes(r),
                "orderType", 0, "orderCommentStatus", comments == 2 ? 6 : comments, "returnPriceText", "", "buttonTitle", status == 1 ? "去支付" : "", "usaDeliverFee", 0.0,
                "seaTaxTotal", 0.0, "customerTaxTotal", 0.0, "deliverTaxTotal", 0.0, "lostTaxTotal", 0.0, "payDuty", false, "outerLinkShow", false);
    }

    private static Object orderList(Req r) throws ApiError {
        int status = r.i("orderStatus", 0);
        String keyword = r.s("keyword", r.s("searchText", r.s("text")));
        long shopId = r.l("shopId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : myOrders(r)) {
            int st = (int) num(order, "orderStatus");
            boolean match = status == 0 || st == status;
            if (keyword != null || shopId > 0) {
                boolean hit = keyword != null && str(order, "orderNum").contains(keyword);
                for (JsonElement e : arr(order, "items")) {
                    JsonObject it = e.getAsJsonObject();
                    hit |= (keyword != null && str(it, "itemTitle").toLowerCase().contains(keyword.toLowerCase())) || num(it, "shopId") == shopId;
                }
                match &= hit;
            }
            if (match) {
                found.add(order);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject order : page(found, r.page(), r.limit(10))) {
            out.add(orderJson(r, order));
        }
        return out;
    }

    private static Object orderDetail(Req r, JsonObject order) {
        JsonObject j = orderJson(r, order);
        JsonArray rows = amountRows(order);
        if (bool(order, "buyVip")) {
            rows.add(infoRow("会员费", "¥" + money(dbl(order, "vipFee"))));
        }
        JsonObject d = o("orderNum", str(order, "orderNum"), "orderFee", dbl(order, "orderFee"), "totalPrice", dbl(order, "orderFee"),
                "itemPriceTotal", dbl(order, "itemPriceTotal"), "income", 0.0, "activityPrice", 0.0, "createTime", str(order, "createTime"),
                "endTime", str(order, "endTime"), "receiver", str(order, "receiver"), "phone", str(order, "phone"), "location", str(order, "location"),
                "userId", num(order, "userId"), "ticketTitle", str(order, "ticketTitle"), "ticketId", num(order, "ticketId"),
                "ticketMoney", dbl(order, "ticketMoney"), "shopOfOrderPOJOs", shopOrders(r, toList(subOrders(order))),
                "orderSettlementInfoList", rows,
                "orderStatus", num(order, "orderStatus"), "orderStatusDesc", j.get("orderStatusDesc"), "buyNum", num(order, "buyNum"),
                "supportPayTypeList", payTypes(r), "payTypeList", payTypes(r), "orderDesc", str(order, "orderDesc"), "adLinks", a(),
                "payTypeName", bool(order, "paid") ? "在线支付" : "", "transportInfo", str(order, "express"), "buttonTitle", j.get("buttonTitle"),
                "orderType", 0, "usaDeliverFee", 0.0, "seaTaxTotal", 0.0, "customerTaxTotal", 0.0, "deliverTaxTotal", 0.0,
                "lostTaxTotal", 0.0, "preferentialTaxTotal", 0.0, "reimburseTaxTotal", 0.0, "tariff", 0.0, "extraFee", 0.0,
                "payDuty", false, "tariffPay", false, "extraFeePay", false, "forceLostFee", false, "outerLinkShow", false);
        return d;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static Object cancelOrder(Req r) throws ApiError {
        JsonObject order = myOrder(r);
        if (num(order, "orderStatus") != 1) {
            throw ShopServer.fail("当前订单状态不能取消");
        }
        order.addProperty("orderStatus", 4);
        order.addProperty("cancelReason", r.s("reason", r.s("cancelReason", "")));
        for (JsonElement e : arr(order, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject sku = ShopState.sku(r.st.goods(num(it, "shareId")), num(it, "skuId"));
            if (sku != null) {
                sku.addProperty("stock", num(sku, "stock") + num(it, "buyNum"));
            }
        }
        for (JsonObject c : r.st.listOf(r.st.userCoupons, num(order, "userId"))) {
            if (num(c, "id") == num(order, "ticketId")) {
                c.addProperty("status", 1);
            }
        }
        return "ok";
    }

    private static Object expressDetail(Req r) throws ApiError {
        JsonObject order = myOrder(r);
        JsonArray items = arr(order, "items");
        JsonObject first = items.size() == 0 ? o() : items.get(0).getAsJsonObject();
        int status = (int) num(order, "orderStatus");
        JsonArray traces = new JsonArray();
        if (order.has("expressNum")) {
            traces.add(o("time", str(order, "shipTime"), "context", "商家已发货，" + str(order, "express") + " " + str(order, "expressNum"), "img", ""));
        }
        if (bool(order, "paid")) {
            traces.add(o("time", str(order, "payTime"), "context", "订单已支付，等待商家发货", "img", ""));
        }
        traces.add(o("time", str(order, "createTime"), "context", "订单已提交", "img", ""));
        JsonArray nodes = a(o("nodeName", "已下单", "gone", true), o("nodeName", "已发货", "gone", status == 3 || status == 5),
                o("nodeName", "已签收", "gone", status == 5));
        return o("orderNum", str(order, "orderNum"), "itemTitle", str(first, "itemTitle"), "itemUrl", str(first, "mainImage"),
                "buyNum", num(first, "buyNum"), "shareId", num(first, "shareId"), "itemPrice", dbl(first, "currentPrice"), "packageNo", "1",
                "packageDesc", "包裹1", "deliverNodes", nodes, "itemImageList", a(str(first, "mainImage")), "adLinks", a(), "showUrgeLogistics", status == 2 ? 1 : 0,
                "officialExpress", o("expressName", order.has("express") ? str(order, "express") : "待发货", "expressNum", str(order, "expressNum"),
                        "title", statusDesc(status), "buyNum", num(order, "buyNum"), "traceList", traces, "deliverNodes", nodes),
                "transportExpress", a(), "officialOrderTitle", "订单信息", "officialOrderInfo", str(order, "orderNum"), "officialOrderTime", str(order, "createTime"));
    }

    // ------------------------------------------------------------------------------------------- group buy

    static JsonObject groupInfo(Req r, JsonObject gb) {
        JsonObject g = r.st.goods(num(gb, "shareId"));
        int joined = 0;
        for (JsonObject order : r.st.orders) {
            joined += num(order, "groupBuyId") == num(gb, "groupBuyId") && bool(order, "paid") ? 1 : 0;
        }
        return o("id", num(gb, "groupBuyId"), "imgUrl", str(g, "img"), "activityName", str(g, "title"), "activitySubName", num(gb, "people") + "人团",
                "labelPOJOList", a(), "groupPrice", dbl(gb, "price"), "oriPrice", dbl(g, "price"), "joinPeople", joined, "startPeople", num(gb, "people"),
                "type", 0, "startTime", System.currentTimeMillis() - 3600_000L, "endTime", System.currentTimeMillis() + 7 * 24 * 3600_000L,
                "groupStatus", joined >= num(gb, "people") ? 1 : 0, "jumpInfoPOJO", GoodsRoutes.jump(1, "shareId", num(g, "shareId"), "groupBuyId", num(gb, "groupBuyId")),
                "transitionInfo", GoodsRoutes.jump(1, "shareId", num(g, "shareId"), "groupBuyId", num(gb, "groupBuyId")), "explainText", "");
    }

    private static Object groupBuyList(Req r) {
        List<JsonObject> all = r.st.all("groupBuys");
        JsonArray list = new JsonArray();
        for (JsonObject gb : page(all, r.page(), r.limit(20))) {
            list.add(groupInfo(r, gb));
        }
        return o("carouselFigureList", a(), "groupBuyInfoList", list, "invitationGroupBuyInfo", a(), "systemTime", System.currentTimeMillis(),
                "groupBuyText", "拼团", "totalNum", (long) all.size(), "groupBuyProportion", 1.0, "carouselFigureProportion", 2.0);
    }

    private static Object myGroupBuy(Req r) throws ApiError {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : myOrders(r)) {
            if (num(order, "groupBuyId") > 0) {
                mine.add(order);
            }
        }
        JsonArray groups = new JsonArray();
        JsonArray infos = new JsonArray();
        for (JsonObject order : page(mine, r.page(), r.limit(20))) {
            JsonObject gb = r.st.find("groupBuys", "groupBuyId", num(order, "groupBuyId"));
            if (gb == null) {
                continue;
            }
            JsonObject info = groupInfo(r, gb);
            infos.add(info);
            JsonObject g = r.st.goods(num(gb, "shareId"));
            groups.add(o("joinTime", str(order, "createTime"), "groupBuyInfoList", a(o("id", num(gb, "groupBuyId"), "groupStatus", info.get("groupStatus"),
                    "joinPeople", info.get("joinPeople"), "startPeople", num(gb, "people"), "itemCurPrice", money(dbl(g, "price")),
                    "groupBuyPrice", money(dbl(gb, "price")), "groupBuyName", str(g, "title"), "groupBuyItemImg", str(g, "img"),
                    "transitionInfo", info.get("transitionInfo")))));
        }
        return o("myGroupByListPojos", groups, "groupBuyInfoList", infos, "totalNum", (long) mine.size(), "systemTime", System.currentTimeMillis());
    }
}
