// Stand-in for the shop's API server: app start routes (boot, static resources, release, tips, area table, H5 packages)
// and content routes (articles/topics, community posts, comments, likes, follows, messages, share links).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;

import static shopserver.ShopServer.J.a;
import static shopserver.ShopServer.J.arr;
import static shopserver.ShopServer.J.bool;
import static shopserver.ShopServer.J.dbl;
import static shopserver.ShopServer.J.num;
import static shopserver.ShopServer.J.o;
import static shopserver.ShopServer.J.page;
import static shopserver.ShopServer.J.str;

/**
 * Registers handlers on a ShopServer for the app's start-up, share-link, article, community-post,
 * message and group-chat paths; each handler reads its parameters from the Req and builds Gson
 * objects from the shared state in r.st (seed data, posts, comments, messages, switches and the
 * relations set). Follows, likes, blocks, read marks and hidden messages are all kept as
 * "kind:userId:targetId" strings in that one relations set: relation() adds or removes them, and
 * count() and has() scan them, so every count is worked out again on each request. register()
 * reads /shopserver/h5/pages.json once, when it runs. It zips each package into s.htmlRes and
 * keeps the page list that the static_resources and url_to_html handlers later match URLs against;
 * a missing or unreadable file fails with an IllegalStateException. New comments and posts are
 * inserted at index 0, so they come first in their lists without any sorting.
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    /** Message types of the message centre: id, name, switch key (type 5, customer service, is the app's own row). */
    private static final String[][] MESSAGE_TYPES = {{"1", "优惠活动", "newActivity"}, {"2", "服务通知", "serviceNotice"},
            {"3", "物流通知", "orderExpress"}, {"4", "账户通知", "accountNotice"}};
    /** Notification switches: key, name (index = key of ShopState.messageSwitches). */
    private static final String[][] SWITCHES = {{"newActivity", "优惠活动"}, {"serviceNotice", "服务通知"}, {"orderExpress", "物流通知"},
            {"accountNotice", "账户通知"}, {"noDisturbing", "夜间免打扰"}};

    static void register(ShopServer s) {
        // start path
        s.on("boot.html", r -> {
            JsonArray screens = new JsonArray();
            // each boot image {imgUrl, duration in ms, jump} of the state; a tap on it opens its jump
            for (JsonElement e : arr(r.st.seed, "bootImages")) {
                JsonObject img = e.getAsJsonObject();
                screens.add(o("imgUrl", str(img, "imgUrl"), "duration", num(img, "duration"), "transitionInfo", GoodsRoutes.seedJump(img)));
            }
            return o("bootScreen", screens);
        });
        JsonArray h5Pages = h5Pages(s);
        s.on("static_resources.html", r -> staticResources(r, h5Pages));
        s.on("release.html", r -> r.st.release);
        s.on("tips.html", r -> {
            long seen = r.l("tipNo", 0);
            JsonObject newest = null;
            for (JsonObject tip : r.st.all("tips")) {
                if (Long.parseLong(str(tip, "tipNo")) > seen && (newest == null || str(tip, "tipNo").compareTo(str(newest, "tipNo")) > 0)) {
                    newest = tip;
                }
            }
            return newest;
        });
        s.on("area/address/area_address.html", r -> {
            String version = str(r.st.seed, "areaVersion");
            return version.equals(r.s("version")) ? o("version", version, "address", a()) : o("version", version, "address", arr(r.st.seed, "area"));
        });
        // push statistics: event 1 shown, 2 opened
        s.on("stat/push_stat.html", r -> {
            r.st.relations.add("pushStat:" + r.s("pushId", "") + ":" + r.i("event", 0));
            return o("pushId", r.s("pushId", ""), "event", r.i("event", 0));
        });
        // a page of the H5 packages (UrlToHtmlPOJO): its title, its route after index.html and its two packages;
        // the app percent-encodes the page's URL once more than the form does
        s.on("transform/url_to_html.html", r -> {
            String url = URLDecoder.decode(r.s("url", ""), StandardCharsets.UTF_8);
            for (JsonElement e : h5Pages) {
                JsonObject page = e.getAsJsonObject();
                if (Pattern.compile(h5UrlRegex(r, page)).matcher(url).find()) {
                    return o("title", str(page, "title"), "suffix", url.substring((r.base() + "h5/").length()),
                            "resZipStatic", h5Package(r, s, str(page, "static")), "resZipChange", h5Package(r, s, str(page, "change")));
                }
            }
            throw ShopServer.fail("该页面没有资源包");
        });
        s.on("customerservice/link_to_message.html", r -> GoodsRoutes.jump(91));
        s.on("item/item_list_for_customer_service.html", r -> o("goodsList", GoodsRoutes.cards(r, page(r.st.all("goods"), r.page(), 20)),
                "activityList", a()));
        s.on("bargaingroup/bargain_activity_list.html", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> goods = r.st.all("goods");
            for (JsonObject g : page(goods, r.page(), r.limit(20))) {
                list.add(o("shareId", num(g, "shareId"), "itemTitle", str(g, "title"), "itemPCMainImage", str(g, "img"), "curPrice", dbl(g, "price"),
                        "minPrice", ShopServer.J.cents(dbl(g, "price") * 0.8), "discount", dbl(g, "price") / dbl(g, "oriPrice") * 10,
                        "stockNum", GoodsRoutes.stock(g), "itemStatus", GoodsRoutes.soldOut(g) ? "已抢光" : "", "labelPOJOList", a(),
                        "jumpInfo", GoodsRoutes.jump(1, "shareId", num(g, "shareId"))));
            }
            // addCutPriceNum: how many goods take part in the bargain
            return o("bargainActivityPOJOList", list, "addCutPriceNum", goods.size(), "labelText", "砍价", "activityEndTime", r.st.bargainEndTime);
        });

        // share links
        for (String path : new String[]{"link.html", "link/create_recommend_list_link.html", "link/create_brand_link.html", "link/create_shop_link.html",
                "link/create_group_buy_link.html", "link/create_information_link.html", "link/create_best_in_topic_link.html",
                "link/create_topic_detail_link.html"}) {
            s.on(path, ContentRoutes::shareLink);
        }
        // the app reports each share's outcome (status 1 success, 0 failure) to the link's callback URL
        s.on("link/share_result.html", r -> {
            JsonObject me = r.user();
            String target = shareTarget(r);
            r.st.relations.add("share:" + (me == null ? 0 : num(me, "userId")) + ":" + r.s("what", "") + "?" + target + ":"
                    + r.i("platform", -1) + ":" + r.i("status", 0));
            return true;
        });
        s.on("link.html?op=9", r -> {
            JsonObject order = CartOrderRoutes.myOrder(r);
            // a paid order offers each bought item for a share with a reward (seed shareRate of what was paid for it)
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(order, "items")) {
                JsonObject it = e.getAsJsonObject();
                items.add(o("imgUrl", str(it, "mainImage"), "itemTitle", str(it, "itemTitle"), "shareContent", "我买到了" + str(it, "itemTitle"),
                        "shareFee", (int) Math.round(dbl(it, "orderFee") * r.st.seed.get("shareRate").getAsDouble()),
                        "shareUrl", r.base() + "h5/#/detail&" + num(it, "shareId"), "subOrderId", num(it, "id")));
            }
            return o("title", "我在这里下单了", "k", r.base() + "h5/#/order/" + str(order, "orderNum"), "t", "分享好物", "v", "分享好物", "wechatLink", 0,
                    "showBomb", bool(order, "paid") && items.size() > 0, "shareItemPOJOs", items, "shareDesc", "分享商品，好友下单你赚收益",
                    "callbackUrl", r.base() + "link/share_result.html?what=order&orderNum=" + str(order, "orderNum"));
        });
        s.on("link/create_image_text.html", r -> o("title", "分享", "image", r.base() + "img/share.png", "url", r.base() + "h5/#/share",
                "imgUrls", a(r.base() + "img/share.png")));

        // articles and topics
        s.on("bestin/recommend_type_list.html", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : r.st.all("topics")) {
                out.add(o("id", num(t, "id"), "title", str(t, "title"), "img", str(t, "img"), "recommend", true));
            }
            return out;
        });
        s.on("bestin/hot_information_list.html", r -> {
            JsonArray banners = new JsonArray();
            JsonArray infos = new JsonArray();
            for (JsonObject art : page(r.st.all("articles"), r.page(), r.limit(20))) {
                JsonObject jump = GoodsRoutes.jump(13, "choiceId", num(art, "id"));
                if (r.page() == 1 && banners.size() == 0) {
                    banners.add(o("informationImg", str(art, "img"), "transitionInfo", jump, "isAds", false));
                }
                infos.add(o("informationTitle", str(art, "title"), "informationImg", str(art, "img"), "contents", str(art, "content"),
                        "publishTime", str(art, "time"), "browseNum", 0, "transitionInfo", jump, "labelPOJOList", a()));
            }
            return o("hotBanners", banners, "hotBannerProportion", 2.0, "adPosition", -1, "hotInformations", infos);
        });
        s.on("bestin/topic_list.html", r -> {
            JsonArray topics = new JsonArray();
            for (JsonObject t : page(r.st.all("topics"), r.page(), r.limit(20))) {
                topics.add(topic(r, t));
            }
            return o("recommendTopicList", r.page() == 1 ? topics : a(), "topicList", topics);
        });
        s.on("bestin/my_follow.html", r -> {
            long uid = r.uid();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject art : r.st.all("articles")) {
                if (r.st.relations.contains("topicFollow:" + uid + ":" + num(art, "topicId"))) {
                    found.add(art);
                }
            }
            return articles(r, page(found, r.page(), r.limit(20)));
        });
        s.on("bestin/get_information.html", ContentRoutes::articleDetail);
        s.on("bestin/get_topic.html", r -> {
            JsonObject t = r.st.find("topics", "id", r.l("topicId", 0));
            if (t == null) {
                throw ShopServer.fail("专题不存在");
            }
            JsonObject out = topic(r, t);
            int followers = 0;
            for (String rel : r.st.relations) {
                followers += rel.startsWith("topicFollow:") && rel.endsWith(":" + num(t, "id")) ? 1 : 0;
            }
            out.addProperty("topicSummary", str(t, "desc"));
            out.addProperty("followNum", followers);
            out.add("topicList", a());
            return out;
        });
        s.on("bestin/information_list.html", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject art : r.st.all("articles")) {
                if (num(art, "topicId") == r.l("topicId", 0)) {
                    found.add(art);
                }
            }
            return articles(r, page(found, r.page(), r.limit(20)));
        });
        s.on("bestin/search_result.html", r -> {
            // the search screen sends text, the articles tab's search keyword
            String kw = r.s("text", r.s("keyword", ""));
            List<JsonObject> arts = new ArrayList<>();
            for (JsonObject art : r.st.all("articles")) {
                if (str(art, "title").contains(kw) || str(art, "content").contains(kw)) {
                    arts.add(art);
                }
            }
            JsonArray topics = new JsonArray();
            for (JsonObject t : r.st.all("topics")) {
                if (str(t, "title").contains(kw)) {
                    topics.add(topic(r, t));
                }
            }
            return o("topicList", topics, "informationList", articles(r, page(arts, r.page(), r.limit(20))));
        });
        s.on("bestin/add_topic_follow.html", r -> relation(r, "topicFollow", r.l("topicId", 0), true));
        s.on("bestin/cancel_topic_follow.html", r -> relation(r, "topicFollow", r.l("topicId", 0), false));
        s.on("bestin/add_information_zan.html", r -> relation(r, "articleZan", r.l("informationId", 0), true));
        s.on("bestin/cancel_information_zan.html", r -> relation(r, "articleZan", r.l("informationId", 0), false));
        s.on("bestin/comment_list.html", r -> comments(r, "article", r.l("informationId", 0)));
        s.on("bestin/add_information_comment.html", r -> addComment(r, "article", r.l("informationId", 0)));
        s.on("bestin/delete_information_comment.html", r -> deleteComment(r));

        // community posts
        for (String path : new String[]{"meiquan/get_show_product_for_boutique.html", "meiquan/get_show_product_for_focus.html",
                "meiquan/get_show_product_for_search_tag.html", "meiquan/get_show_product_for_search_shop.html"}) {
            s.on(path, ContentRoutes::postList);
        }
        s.on("meiquan/search_result.html", r -> {
            JsonObject page = (JsonObject) postList(r);
            return page.get("rsList");
        });
        s.on("meiquan/home_page.html", r -> {
            JsonObject list = (JsonObject) postList(r);
            return o("list", list.get("rsList"), "total", list.get("total"));
        });
        // op 3: a user's profile (HomePageInfoPOJO), with the viewer's follow / block state
        s.on("meiquan/home_page.html?op=3", r -> {
            JsonObject u = r.st.users.get(r.l("targetUserId", 0));
            if (u == null) {
                throw ShopServer.fail("用户不存在");
            }
            long id = num(u, "userId");
            int follows = 0;
            for (String rel : r.st.relations) {
                follows += rel.startsWith("userFollow:" + id + ":") ? 1 : 0;
            }
            return o("userId", id, "userName", str(u, "userName"), "userAvatar", str(u, "userAvatar"), "userSummary", str(u, "summary"),
                    "userLabelList", a(), "followed", has(r, "userFollow", id), "blacked", has(r, "block", id),
                    "followNum", follows, "fansNum", count(r, "userFollow", id));
        });
        s.on("meiquan/topic_list.html", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : page(r.st.all("postTopics"), r.page(), r.limit(20))) {
                out.add(postTopic(r, t));
            }
            return o("topicList", out);
        });
        s.on("meiquan/get_hot_topic.html", r -> {
            JsonArray out = new JsonArray();
            String text = r.s("text", "");
            for (JsonObject t : r.st.all("postTopics")) {
                if (str(t, "title").contains(text)) {
                    out.add(postTopic(r, t));
                }
            }
            return out;
        });
        s.on("meiquan/get_topic_detail.html", r -> {
            JsonObject t = r.st.find("postTopics", "id", r.l("topicId", 0));
            if (t == null) {
                throw ShopServer.fail("话题不存在");
            }
            JsonObject out = postTopic(r, t);
            JsonArray shows = new JsonArray();
            for (JsonObject p : r.st.posts) {
                if (num(p, "topicId") == num(t, "id")) {
                    shows.add(o("spRecordId", num(p, "id"), "spUserId", num(p, "userId"), "imgUrl", post(r, p).get("imgUrl")));
                }
            }
            out.add("showProductList", shows);
            out.add("userList", a());
            return out;
        });
        s.on("meiquan/get_hot_tag.html", r -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : r.st.posts) {
                for (JsonElement tag : arr(p, "tags")) {
                    if (!seen.contains(tag.getAsString())) {
                        seen.add(tag.getAsString());
                        out.add(o("tagName", tag.getAsString(), "tagId", (long) seen.size(), "boutique", false));
                    }
                }
            }
            return out;
        });
        s.on("meiquan/get_info_show_product.html", r -> post(r, postOf(r)));
        s.on("meiquan/experience_list.html", r -> a());
        s.on("meiquan/show_product_zan.html", r -> zanPost(r, true));
        s.on("meiquan/show_product_cancle_zan.html", r -> zanPost(r, false));
        s.on("meiquan/show_product_comment_list.html", r -> {
            JsonArray list = comments(r, "post", postOf(r).get("id").getAsLong());
            return o("list", list, "total", (long) list.size());
        });
        s.on("meiquan/insert_show_product_comment.html", r -> addComment(r, "post", num(postOf(r), "id")));
        s.on("meiquan/delete_comment_show_product.html", r -> {
            deleteComment(r);
            return true;
        });
        s.on("meiquan/delete_show_product.html", r -> {
            JsonObject p = postOf(r);
            if (num(p, "userId") != r.uid()) {
                throw ShopServer.fail("只能删除自己的晒单");
            }
            r.st.posts.remove(p);
            return o();
        });
        s.on("meiquan/user_rel.html", ContentRoutes::userRel);
        // op 9: the publish screen's hint, from the user's bought goods not yet shown in a post
        s.on("meiquan/show_product.html", r -> {
            long uid = r.uid();
            List<Long> shown = new ArrayList<>();
            for (JsonObject p : r.st.posts) {
                if (num(p, "userId") == uid) {
                    for (JsonElement id : arr(p, "shareIds")) {
                        shown.add(id.getAsLong());
                    }
                }
            }
            List<Long> toShow = new ArrayList<>();
            for (JsonObject order : r.st.orders) {
                for (JsonElement e : num(order, "userId") == uid ? arr(order, "items") : new JsonArray()) {
                    long shareId = num(e.getAsJsonObject(), "shareId");
                    if (!shown.contains(shareId) && !toShow.contains(shareId)) {
                        toShow.add(shareId);
                    }
                }
            }
            return o("document_1", toShow.isEmpty() ? "晒出你的好物，分享使用心得" : "你有" + toShow.size() + "件买过的宝贝还没晒，快来分享吧",
                    "document_2", "");
        });
        // the goods picker's tabs: op 1 the goods of the user's orders (newest first), op 2 the goods in the user's cart; each goods once
        s.on("meiquan/ai_shai_pick_item.html", r -> {
            List<JsonObject> lines = new ArrayList<>();
            if (r.i("op", 1) == 2) {
                lines.addAll(r.st.listOf(r.st.carts, r.uid()));
            }
            for (JsonObject order : r.st.orders) {
                if (r.i("op", 1) != 2 && num(order, "userId") == r.uid()) {
                    for (JsonElement e : arr(order, "items")) {
                        lines.add(e.getAsJsonObject());
                    }
                }
            }
            List<Long> seen = new ArrayList<>();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : lines) {
                JsonObject g = r.st.goods(num(l, "shareId"));
                if (g != null && !seen.contains(num(g, "shareId"))) {
                    seen.add(num(g, "shareId"));
                    out.add(o("shareId", num(g, "shareId"), "itemTitle", str(g, "title"), "itemImg", str(g, "img"),
                            "price", l.has("currentPrice") ? dbl(l, "currentPrice") : CartOrderRoutes.linePrice(r, l)));
                }
            }
            return page(out, r.page(), r.limit(20));
        });
        s.on("meiquan/insert_show_product.html", ContentRoutes::insertPost);
        s.on("meiquan/report.html", r -> {
            r.login();
            return "举报已提交";
        });
        // the user's community messages, newest first: others' comments on the user's posts (recordType 2)
        // and replies to the user under articles (recordType 3)
        s.on("meiquan/user_message_list.html", r -> {
            long uid = r.uid();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : r.st.comments) {
                JsonObject p = "post".equals(str(c, "kind")) ? findPost(r, num(c, "targetId")) : null;
                if (num(c, "userId") != uid && ((p != null && num(p, "userId") == uid)
                        || ("article".equals(str(c, "kind")) && num(c, "replyUserId") == uid))) {
                    found.add(c);
                }
            }
            found.sort((x, y) -> str(y, "time").compareTo(str(x, "time")));
            JsonArray list = new JsonArray();
            for (JsonObject c : page(found, r.page(), r.limit(20))) {
                JsonObject from = r.st.users.get(num(c, "userId"));
                boolean post = "post".equals(str(c, "kind"));
                JsonObject p = post ? findPost(r, num(c, "targetId")) : null;
                String img = post ? (arr(p, "images").size() > 0 ? arr(p, "images").get(0).getAsString() : null)
                        : str(r.st.find("articles", "id", num(c, "targetId")), "img");
                list.add(o("fromUserAvatar", str(from, "userAvatar"), "fromUserName", str(from, "userName"), "content", str(c, "content"),
                        "createTime", str(c, "time"), "imgUrl", img, "recordType", post ? 2 : 3, "recordUserId", uid, "recordId", num(c, "targetId")));
            }
            return o("userMessageList", list);
        });
        s.on("meiquan/user_message.html", r -> {
            r.login();
            return "ok";
        });
        s.on("suggest/currency_suggest.html", r -> a(o("currency", "CNY", "currencyName", "人民币"), o("currency", "USD", "currencyName", "美元")));

        // messages
        s.on("message/message_center_list.html", r -> {
            JsonObject me = r.user();
            long uid = me == null ? 0 : num(me, "userId");
            String since = r.s("lastMsgTime", "");
            JsonArray out = new JsonArray();
            for (String[] type : MESSAGE_TYPES) {
                List<JsonObject> msgs = messagesOf(r, uid, Integer.parseInt(type[0]));
                int unread = 0;
                for (JsonObject m : msgs) {
                    unread += me != null ? (r.st.relations.contains("msgRead:" + uid + ":" + num(m, "id")) ? 0 : 1)
                            : (str(m, "time").compareTo(since) > 0 ? 1 : 0);
                }
                JsonObject last = msgs.isEmpty() ? null : msgs.get(0);
                out.add(o("msgTypeId", Integer.parseInt(type[0]), "msgTypeName", type[1], "msgCount", unread,
                        "msgContent", last == null ? "暂无消息" : str(last, "content"), "time", last == null ? "" : str(last, "time"),
                        "creatTime", last == null ? "" : str(last, "time"), "imgUrl", r.base() + "img/msg" + type[0] + ".png"));
            }
            if (me != null) {
                // the app fills the last row (customer service) from its own chat
                out.add(o("msgTypeId", 5, "msgTypeName", "客服消息", "msgCount", 0, "msgContent", "", "time", "", "creatTime", "",
                        "imgUrl", r.base() + "img/msg5.png"));
            }
            return out;
        });
        s.on("message/message_detail_list.html", r -> {
            JsonObject me = r.user();
            long uid = me == null ? 0 : num(me, "userId");
            JsonArray out = new JsonArray();
            for (JsonObject m : page(messagesOf(r, uid, r.i("msgTypeId", 0)), r.page(), r.limit(20))) {
                if (uid != 0) {
                    r.st.relations.add("msgRead:" + uid + ":" + num(m, "id"));
                }
                // a notice is live (showAct) until its endTime
                boolean live = m.has("endTime") && str(m, "endTime").compareTo(ShopState.now()) > 0;
                out.add(o("title", str(m, "title"), "content", str(m, "content"), "time", str(m, "time"), "img", str(m, "img"),
                        "imgType", num(m, "imgType"), "imgProportion", num(m, "imgProportion"), "showAct", live,
                        "jumpUrl", m.has("jump") ? GoodsRoutes.seedJump(m) : null));
            }
            return out;
        });
        s.on("message/message_clean.html", r -> {
            long uid = r.uid();
            int type = r.i("msgTypeId", 0);
            for (JsonObject m : messagesOf(r, uid, r.i("allClean", 0) == 1 ? 0 : type)) {
                r.st.relations.add("msgHidden:" + uid + ":" + num(m, "id"));
            }
            return "ok";
        });
        s.on("message/message_switch_list.html", r -> switches(r, r.uid()));
        s.on("message/update_message_switch.html", r -> {
            long uid = r.uid();
            Map<Integer, Boolean> sw = r.st.messageSwitches.computeIfAbsent(uid, k -> new java.util.HashMap<>());
            JsonElement config = r.json("messageConfig");
            if (config == null || !config.isJsonObject()) {
                throw ShopServer.fail("参数错误");
            }
            JsonArray before = switches(r, uid);
            for (int i = 0; i < SWITCHES.length; i++) {
                JsonElement v = config.getAsJsonObject().get(SWITCHES[i][0]);
                if (v != null && !v.isJsonNull()) {
                    sw.put(i, v.getAsInt() == 1);
                }
            }
            // the app reads one switch: the first this request changed (the first of all when none changed)
            JsonArray after = switches(r, uid);
            for (int i = 0; i < after.size(); i++) {
                if (!after.get(i).equals(before.get(i))) {
                    return after.get(i);
                }
            }
            return after.get(0);
        });

        // group chat (legacy IM)
        s.on("groupchat/get_group_chat_notice.html", r -> a());
        s.on("groupchat/group_base.html", r -> o("groupId", r.l("groupId", 0), "groupName", "", "userCount", 0));
        s.on("groupchat/group_user.html", r -> o("list", a(), "userList", a()));
    }

    // ------------------------------------------------------------------------------------------- start path

    private static JsonObject menu(Req r, String name, String icon, int type) {
        return o("normalName", name, "selectedName", name, "normalIcon", r.base() + "img/tab_" + icon + ".png",
                "selectedIcon", r.base() + "img/tab_" + icon + "_on.png", "menuType", type);
    }

    private static Object staticResources(Req r, JsonArray h5Pages) {
        JsonArray urlRegex = new JsonArray();
        for (JsonElement page : h5Pages) {
            urlRegex.add(h5UrlRegex(r, page.getAsJsonObject()));
        }
        String base = r.base();
        JsonObject pay = o("order", a(2, 1, 3),
                "wxpay", o("name", "微信支付", "logo", base + "img/pay_wx.png", "info", "", "paymentDeduction", false),
                "alipay", o("name", "支付宝", "logo", base + "img/pay_ali.png", "info", "", "paymentDeduction", false),
                "unionpay", o("name", "银联支付", "logo", base + "img/pay_union.png", "info", "", "paymentDeduction", false));
        if (r.st.installmentPay) {
            pay.add("jalrevio", o("name", "分期支付", "logo", base + "img/pay_installment.png", "info", "", "paymentDeduction", false));
            pay.getAsJsonArray("order").add(5);
        }
        return o("version", "1", "hot_line", "400-000-0000", "userProtocol", base + "h5/#/protocol", "process", base + "h5/#/process",
                "menus", a(menu(r, "首页", "home", 0), menu(r, "分类", "category", 1), r.st.communityTab ? menu(r, "菌团", "juntuan", 5) : menu(r, "砍价", "cut", 2), menu(r, "购物车", "cart", 3),
                        menu(r, "我的", "me", 4)),
                "pay", pay, "app_h5_path", o("H5Url", base + "h5/#/", "bridgeNameUrl", "zhefengle://m.shop.example"),
                "favoCodeUrl", base + "h5/#/favoCode", "faq", base + "h5/#/faq", "rules", base + "h5/#/rules",
                "ad_switch", o("open", false, "wait", 0, "index_banner", false, "information_banner", false),
                "notice_config", r.st.seed.get("noticeConfig"),
                "bargain_group_tab", o("cut_price", o("order", "0", "name", "砍价"), "group_buy", o("order", "1", "name", "拼团")),
                "customer_service_choice", o("choice", 1, "choiceTip", "", "moyu_path", r.st.moyuPath),
                "show_sales_volume", o("detail", 1, "list", 1), "privacy_agreement_change_time", r.st.privacyChangeTime,
                "address", o("idCardTitle", "身份证信息", "idCardInfo", "海关要求购买跨境商品需提供身份证信息"),
                "htmlResource", o("urlRegex", urlRegex), "tag", o("tagLengthLimit", 10, "tagNumLimit", 3),
                "flash_login_switch", r.st.flashLoginSwitch, "flash_login_type", 0, "bind_phone_switch", true, "login_protocol_selected", false,
                "chat_switch", 0, "is_hide_identity", 0, "is_hide_identity_edit", 0, "item_list_style", 0, "verify_code_size", 6,
                "buy_remind_restart_time", 0, "hide_item_list", 0, "vip_h5_url", base + "h5/#/vip", "delete_user_h5_url", base + "h5/#/deleteUser",
                "orderMessage", "", "item_share_icon", base + "img/share.png", "expressShowConnect", false, "listShowConnect", false,
                "orderListShowConnect", false, "homeShowConnect", false, "orderConfirConnect", false, "orderDetailShowConnect", false,
                "listShowTop", true, "insuranceName", "", "showProductContentLimit", "500",
                "item_list_remind", o("value", "", "time", 0));
    }

    // ------------------------------------------------------------------------------------------- H5 packages

    /** Reads /shopserver/h5/pages.json, builds its packages (zip files) into the server's htmlRes; returns its pages. */
    private static JsonArray h5Pages(ShopServer s) {
        JsonObject h5;
        try (InputStream in = ContentRoutes.class.getResourceAsStream("/shopserver/h5/pages.json")) {
            h5 = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> pkg : h5.getAsJsonObject("packages").entrySet()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    for (Map.Entry<String, JsonElement> file : pkg.getValue().getAsJsonObject().entrySet()) {
                        zip.putNextEntry(new ZipEntry(file.getKey()));
                        zip.write(h5File(file.getValue()));
                        zip.closeEntry();
                    }
                }
                s.htmlRes.put(pkg.getKey(), bytes.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("/shopserver/h5/pages.json", e);
        }
        return arr(h5, "pages");
    }

    /** A package file's text, or for a number a script of that many generated characters. */
    private static byte[] h5File(JsonElement content) {
        if (!content.getAsJsonPrimitive().isNumber()) {
            return content.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        Random random = new Random(content.getAsInt());
        StringBuilder script = new StringBuilder("var vendor = '");
        for (int i = 0; i < content.getAsInt(); i++) {
            script.append(chars.charAt(random.nextInt(chars.length())));
        }
        return script.append("';\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The pattern of a page's URL on this server (its route, optionally with a query). */
    private static String h5UrlRegex(Req r, JsonObject page) {
        return "^" + Pattern.quote(r.base() + str(page, "path")) + "(\\?|$)";
    }

    /** UrlToHtmlResPOJO: a package's link on this server and its size in bytes. */
    private static JsonObject h5Package(Req r, ShopServer s, String name) {
        return o("url", r.base() + "htmlres/" + name, "size", s.htmlRes.get(name).length);
    }

    // ------------------------------------------------------------------------------------------- relations, comments

    private static Object relation(Req r, String kind, long targetId, boolean on) throws ApiError {
        String key = kind + ":" + r.uid() + ":" + targetId;
        if (on) {
            r.st.relations.add(key);
        } else {
            r.st.relations.remove(key);
        }
        return true;
    }

    private static int count(Req r, String kind, long targetId) {
        int n = 0;
        for (String rel : r.st.relations) {
            n += rel.startsWith(kind + ":") && rel.endsWith(":" + targetId) ? 1 : 0;
        }
        return n;
    }

    private static boolean has(Req r, String kind, long targetId) {
        JsonObject u = r.user();
        return u != null && r.st.relations.contains(kind + ":" + num(u, "userId") + ":" + targetId);
    }

    private static JsonObject commentJson(Req r, JsonObject c) {
        JsonObject u = r.st.users.get(num(c, "userId"));
        return o("id", num(c, "id"), "commentId", num(c, "id"), "userId", num(c, "userId"), "userName", str(u, "userName"),
                "userAvatar", str(u, "userAvatar"), "content", str(c, "content"), "commentTime", str(c, "time"), "createTime", str(c, "time"),
                "replayUserName", str(c, "replyUserName"), "userLabelList", a(), "atUsers", a(), "lastUpdateTimeStamp", num(c, "stamp"));
    }

    private static JsonArray comments(Req r, String kind, long targetId) {
        JsonArray out = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.st.comments) {
            if (kind.equals(str(c, "kind")) && num(c, "targetId") == targetId) {
                found.add(c);
            }
        }
        for (JsonObject c : page(found, r.page(), r.limit(20))) {
            out.add(commentJson(r, c));
        }
        return out;
    }

    private static Object addComment(Req r, String kind, long targetId) throws ApiError {
        long uid = r.uid();
        String content = r.s("content", r.s("text"));
        if (content == null || content.trim().isEmpty()) {
            throw ShopServer.fail("评论内容不能为空");
        }
        if ("article".equals(kind) && r.st.find("articles", "id", targetId) == null) {
            throw ShopServer.fail("文章不存在");
        }
        JsonObject replyTo = r.st.users.get(r.l("replyUserId", -1));
        JsonObject c = o("id", r.st.nextId(), "kind", kind, "targetId", targetId, "userId", uid, "content", content.trim(), "time", ShopState.now(),
                "stamp", System.currentTimeMillis(), "replyUserName", replyTo == null ? null : str(replyTo, "userName"),
                "replyUserId", replyTo == null ? null : num(replyTo, "userId"));
        r.st.comments.add(0, c);
        return commentJson(r, c);
    }

    private static Object deleteComment(Req r) throws ApiError {
        long uid = r.uid();
        long id = r.l("commentId", r.l("id", 0));
        if (!r.st.comments.removeIf(c -> num(c, "id") == id && num(c, "userId") == uid)) {
            throw ShopServer.fail("评论不存在");
        }
        return true;
    }

    // ------------------------------------------------------------------------------------------- articles

    private static JsonObject topic(Req r, JsonObject t) {
        List<JsonObject> arts = new ArrayList<>();
        for (JsonObject art : r.st.all("articles")) {
            if (num(art, "topicId") == num(t, "id")) {
                arts.add(art);
            }
        }
        return o("topicId", num(t, "id"), "topicName", str(t, "title"), "topicImg", str(t, "img"), "followed", has(r, "topicFollow", num(t, "id")),
                "informationNum", arts.size(), "lastUpdateTimeStamp", System.currentTimeMillis(), "informationList", articles(r, page(arts, 1, 3)));
    }

    /** ZuiInInformationListPOJO of an article. */
    static JsonObject article(Req r, JsonObject art) {
        JsonObject t = r.st.find("topics", "id", num(art, "topicId"));
        // the topic row's count (informationNum): the articles of the article's topic
        int topicArticles = 0;
        for (JsonObject other : r.st.all("articles")) {
            topicArticles += num(other, "topicId") == num(art, "topicId") ? 1 : 0;
        }
        return o("informationId", num(art, "id"), "informationTitle", str(art, "title"), "informationImg", str(art, "img"),
                "informationImgProportion", 1.5, "informationPublishTime", str(art, "time"), "browseNum", num(art, "browseNum"), "showBrowseNum", true,
                "favoriteId", num(art, "id"), "topicId", num(art, "topicId"), "topicName", str(t, "title"), "topicImg", str(t, "img"),
                "followed", has(r, "topicFollow", num(art, "topicId")), "informationNum", topicArticles);
    }

    private static JsonArray articles(Req r, List<JsonObject> arts) {
        JsonArray out = new JsonArray();
        for (JsonObject art : arts) {
            out.add(article(r, art));
        }
        return out;
    }

    /** SharePOJOs of goods. */
    static JsonArray shareList(Req r, JsonArray shareIds) {
        JsonArray out = new JsonArray();
        for (JsonElement id : shareIds) {
            JsonObject g = r.st.goods(id.getAsLong());
            if (g != null) {
                out.add(o("shareId", num(g, "shareId"), "itemTitle", str(g, "title"), "imgUrl", str(g, "img"), "price", dbl(g, "price"),
                        "oriPrice", dbl(g, "oriPrice"), "soldOut", GoodsRoutes.soldOut(g) ? 1 : 0, "shopName", str(r.st.shop(num(g, "shopId")), "name"),
                        "type", 0, "labelPOJOList", a()));
            }
        }
        return out;
    }

    private static Object articleDetail(Req r) throws ApiError {
        JsonObject art = r.st.find("articles", "id", r.l("informationId", r.l("id", 0)));
        if (art == null) {
            throw ShopServer.fail("文章不存在");
        }
        // each opening of the article's detail counts as a browse
        art.addProperty("browseNum", num(art, "browseNum") + 1);
        JsonObject d = article(r, art);
        JsonObject u = r.user();
        boolean fav = u != null && r.st.favs(num(u, "userId"), "article").contains(num(art, "id"));
        int favNum = r.st.favCount("article", num(art, "id"));
        int commentNum = comments(r, "article", num(art, "id")).size();
        // the other articles of the article's topic (shown under its name and count)
        List<JsonObject> others = new ArrayList<>();
        // the articles of the other topics (recommended under 推荐资讯)
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject other : r.st.all("articles")) {
            if (num(other, "id") != num(art, "id") && num(other, "topicId") == num(art, "topicId")) {
                others.add(other);
            } else if (num(other, "topicId") != num(art, "topicId")) {
                recommended.add(other);
            }
        }
        d.addProperty("informationHtmlText", "<p>" + str(art, "content") + "</p>");
        d.addProperty("informationCssUrl", "");
        d.addProperty("informationAuthor", "编辑部");
        d.addProperty("isFavorite", fav);
        d.addProperty("favorited", fav);
        d.addProperty("favoriteNum", favNum);
        d.addProperty("informationFavoriteNum", favNum);
        d.addProperty("zaned", has(r, "articleZan", num(art, "id")));
        d.addProperty("informationZanNum", count(r, "articleZan", num(art, "id")));
        d.addProperty("informationCommentNum", commentNum);
        d.add("shareList", shareList(r, arr(art, "shareIds")));
        d.add("otherInformationList", articles(r, others));
        d.add("recommendInformationList", articles(r, recommended));
        d.addProperty("disableShare", false);
        return d;
    }

    // ------------------------------------------------------------------------------------------- posts

    private static JsonObject postTopic(Req r, JsonObject t) {
        int n = 0;
        for (JsonObject p : r.st.posts) {
            n += num(p, "topicId") == num(t, "id") ? 1 : 0;
        }
        return o("topicId", num(t, "id"), "topicName", str(t, "title"), "topicImgUrl", str(t, "img"), "topicDesc", str(t, "desc"),
                "proportion", 1.0, "participants", n);
    }

    /** ShowProductPOJO of a post. */
    static JsonObject post(Req r, JsonObject p) {
        JsonObject u = r.st.users.get(num(p, "userId"));
        JsonArray images = new JsonArray();
        // the goods tags each image was posted with (seed posts have none)
        JsonArray imgTags = arr(p, "imgTags");
        for (JsonElement img : arr(p, "images")) {
            images.add(o("url", img.getAsString(), "width", 600, "height", 600, "proportion", 1.0,
                    "imgTag", images.size() < imgTags.size() ? imgTags.get(images.size()) : a()));
        }
        JsonArray tags = new JsonArray();
        long i = 0;
        for (JsonElement tag : arr(p, "tags")) {
            tags.add(o("tagName", tag.getAsString(), "tagId", ++i, "boutique", false));
        }
        JsonObject t = r.st.find("postTopics", "id", num(p, "topicId"));
        JsonObject me = r.user();
        long id = num(p, "id");
        JsonArray cs = new JsonArray();
        int commentNum = 0;
        for (JsonObject c : r.st.comments) {
            if ("post".equals(str(c, "kind")) && num(c, "targetId") == id) {
                commentNum++;
                if (cs.size() < 3) {
                    cs.add(commentJson(r, c));
                }
            }
        }
        int posts = 0;
        for (JsonObject q : r.st.posts) {
            posts += num(q, "userId") == num(p, "userId") ? 1 : 0;
        }
        return o("id", id, "userId", num(p, "userId"), "userName", str(u, "userName"), "userAvatar", str(u, "userAvatar"),
                "showProductNum", posts, "fansNum", count(r, "userFollow", num(p, "userId")),
                "content", str(p, "content"), "createTime", str(p, "time"), "createTimestamp", System.currentTimeMillis(), "imgUrl", images,
                "shareList", shareList(r, arr(p, "shareIds")), "tagList", tags, "topicId", num(p, "topicId"), "topicName", str(t, "title"),
                "zanNum", (long) count(r, "postZan", id), "isZaned", has(r, "postZan", id), "commentNum", (long) commentNum, "commentList", cs,
                "isFollowed", has(r, "userFollow", num(p, "userId")), "isShowFollowedIcon", true,
                "isMyData", me != null && num(me, "userId") == num(p, "userId"), "isFavorite", me != null && r.st.favs(num(me, "userId"), "post").contains(id),
                "favoriteNum", r.st.favCount("post", id), "favoriteId", id, "statusList", a(), "userLabelList", a(), "atUsers", a(), "experienceList", a(), "transmitNum", 0L);
    }

    private static JsonObject postOf(Req r) throws ApiError {
        JsonObject p = findPost(r, r.l("spRecordId", r.l("recordId", r.l("id", 0))));
        if (p == null) {
            throw ShopServer.fail("晒单不存在");
        }
        return p;
    }

    private static JsonObject findPost(Req r, long id) {
        for (JsonObject p : r.st.posts) {
            if (num(p, "id") == id) {
                return p;
            }
        }
        return null;
    }

    private static Object postList(Req r) {
        JsonObject me = r.user();
        String kw = r.s("keyword", r.s("tagName"));
        long userId = r.l("targetUserId", r.l("spUserId", 0));
        long topicId = r.l("topicId", 0);
        long shopId = r.l("shopId", 0);
        boolean focus = r.path.contains("for_focus");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : r.st.posts) {
            if ((kw != null && !str(p, "content").contains(kw) && !arr(p, "tags").toString().contains(kw))
                    || (userId > 0 && num(p, "userId") != userId) || (topicId > 0 && num(p, "topicId") != topicId)
                    || (focus && (me == null || !r.st.relations.contains("userFollow:" + num(me, "userId") + ":" + num(p, "userId"))))) {
                continue;
            }
            if (shopId > 0) {
                boolean inShop = false;
                for (JsonElement sid : arr(p, "shareIds")) {
                    JsonObject g = r.st.goods(sid.getAsLong());
                    inShop |= g != null && num(g, "shopId") == shopId;
                }
                if (!inShop) {
                    continue;
                }
            }
            found.add(p);
        }
        int limit = r.limit(20);
        JsonArray list = new JsonArray();
        for (JsonObject p : page(found, r.page(), limit)) {
            list.add(post(r, p));
        }
        return o("rsList", list, "total", found.size(), "totalPage", ShopServer.J.totalPage(found.size(), limit), "page", r.page(), "limit", limit,
                "topicList", a(), "tagList", a());
    }

    private static Object zanPost(Req r, boolean on) throws ApiError {
        long id = num(postOf(r), "id");
        relation(r, "postZan", id, on);
        return o("zanNum", count(r, "postZan", id), "isZaned", on);
    }

    private static Object insertPost(Req r) throws ApiError {
        long uid = r.uid();
        String content = r.s("content", "");
        JsonArray images = new JsonArray();
        // each image's goods tags as the app sent them (imgTag), in the order of images
        JsonArray imgTags = new JsonArray();
        JsonElement imgs = r.json("imgUrls");
        // the app sends its ImagePOJO list ([{"url": ..}]); plain url lists are taken as well
        if (imgs == null || !imgs.isJsonArray()) {
            imgs = new JsonArray();
            for (String url : r.s("imgUrls", "").split(",")) {
                imgs.getAsJsonArray().add(url);
            }
        }
        for (JsonElement img : imgs.getAsJsonArray()) {
            String url = img.isJsonObject() ? str(img.getAsJsonObject(), "url") : img.getAsString();
            if (!url.trim().isEmpty()) {
                images.add(r.st.upload.url(url.trim()));
                imgTags.add(img.isJsonObject() ? arr(img.getAsJsonObject(), "imgTag") : a());
            }
        }
        if (images.size() == 0) {
            throw ShopServer.fail("请至少上传一张图片");
        }
        JsonArray tags = new JsonArray();
        for (String tag : r.s("tagNames", "").replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        JsonObject p = o("id", r.st.nextId(), "userId", uid, "topicId", r.l("topicId", 0), "content", content, "images", images, "imgTags", imgTags,
                "shareIds", a((r.s("shareIds") != null ? r.ids("shareIds") : r.ids("productId")).toArray()), "tags", tags, "time", ShopState.now());
        r.st.posts.add(0, p);
        return post(r, p);
    }

    /** user_rel.html: op 1 follow, 2 unfollow, 3 block, 4 unblock, 5 my follows, 10 the follows and 11 the fans of
     * targetUserId (seen by anyone), else search. */
    private static Object userRel(Req r) throws ApiError {
        int op = r.i("op", 0);
        long uid = op == 10 || op == 11 ? num(r.user(), "userId") : r.uid();
        long target = r.l("targetUserId", r.l("userId", 0));
        switch (op) {
            case 1:
            case 2:
                if (!r.st.users.containsKey(target) || target == uid) {
                    throw ShopServer.fail("用户不存在");
                }
                relation(r, "userFollow", target, op == 1);
                return o("userId", target, "isFollowed", op == 1);
            case 3:
            case 4:
                relation(r, "block", target, op == 3);
                return o("userId", target, "blocked", op == 3);
            default:
                List<JsonObject> list = new ArrayList<>();
                String kw = r.s("keyword", r.s("text"));
                for (JsonObject u : r.st.users.values()) {
                    long id = num(u, "userId");
                    boolean follows = r.st.relations.contains("userFollow:" + uid + ":" + id);
                    boolean followedByTarget = r.st.relations.contains("userFollow:" + target + ":" + id);
                    boolean fanOfTarget = r.st.relations.contains("userFollow:" + id + ":" + target);
                    boolean match = op == 5 ? follows : op == 10 ? followedByTarget : op == 11 ? fanOfTarget
                            : kw != null && str(u, "userName").contains(kw) && id != uid;
                    if (match) {
                        list.add(o("userId", id, "userName", str(u, "userName"), "userAvatar", str(u, "userAvatar"), "summary", str(u, "summary"),
                                "userSummary", str(u, "summary"), "key", indexLetter(str(u, "userName")),
                                "isFollowed", follows, "followed", follows));
                    }
                }
                // grouped by index letter, A to Z, "#" ('[' sorts after 'Z') last
                list.sort((x, y) -> str(x, "key").replace('#', '[').compareTo(str(y, "key").replace('#', '[')));
                JsonArray users = a(list.toArray());
                return o("list", users, "userList", users, "total", users.size());
        }
    }

    /** A name's index letter: its first letter, or for a Chinese first character the first letter of its pinyin; "#" for
     * anything else. */
    private static String indexLetter(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = Character.toUpperCase(pinyin[0].charAt(0));
        }
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    // ------------------------------------------------------------------------------------------- messages, links

    /** A user's messages {id, type, title, content, time} of one type (0: all), newest first, without the ones the user
     * cleared; uid 0 holds the messages for everyone. */
    private static List<JsonObject> messagesOf(Req r, long uid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (long owner : uid == 0 ? new long[]{0} : new long[]{uid, 0}) {
            for (JsonObject m : r.st.listOf(r.st.messages, owner)) {
                if ((type == 0 || num(m, "type") == type) && !r.st.relations.contains("msgHidden:" + uid + ":" + num(m, "id"))) {
                    out.add(m);
                }
            }
        }
        out.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    private static JsonArray switches(Req r, long uid) {
        Map<Integer, Boolean> sw = r.st.messageSwitches.computeIfAbsent(uid, k -> new java.util.HashMap<>());
        JsonArray out = new JsonArray();
        for (int i = 0; i < SWITCHES.length; i++) {
            boolean on = sw.getOrDefault(i, !"noDisturbing".equals(SWITCHES[i][0]));
            out.add(o("switchKey", SWITCHES[i][0], "switchName", SWITCHES[i][1], "switchStatus", on ? 1 : 0, "enable", true, "text", "",
                    "imgUrl", r.base() + "img/switch" + i + ".png"));
        }
        return out;
    }

    /** What a share link points at: "shareId=1001", "informationId=51&topicId=41", ... */
    private static String shareTarget(Req r) {
        StringBuilder q = new StringBuilder();
        for (String k : new String[]{"shareId", "brandId", "shopId", "authorRecId", "actId", "groupBuyId", "informationId", "topicId", "spRecordId"}) {
            if (r.s(k) != null) {
                q.append(q.length() == 0 ? "" : "&").append(k).append('=').append(r.s(k));
            }
        }
        return q.toString();
    }

    private static Object shareLink(Req r) {
        String what = r.path.replaceAll("^link/create_|_link\\.html$|\\.html$", "");
        String q = shareTarget(r);
        JsonObject g = r.st.goods(r.l("shareId", 0));
        return o("k", r.base() + "h5/#/share/" + what + "?" + q, "title", g == null ? "好物分享" : str(g, "title"), "t", "我在这里发现了好东西",
                "v", "我在这里发现了好东西", "image", g == null ? r.base() + "img/share.png" : str(g, "img"), "wechatLink", 0,
                "callbackUrl", r.base() + "link/share_result.html?what=" + what + (q.length() == 0 ? "" : "&" + q),
                "itemShareNum", 0, "shareVolume", 0, "linkIncomeRankings", a());
    }
}
