// Stand-in for the shop's API server: catalogue routes (home, categories, search and lists, goods detail,
// activities/series, reviews, favourites, history).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;

import static shopserver.ShopServer.J.a;
import static shopserver.ShopServer.J.arr;
import static shopserver.ShopServer.J.bool;
import static shopserver.ShopServer.J.dbl;
import static shopserver.ShopServer.J.money;
import static shopserver.ShopServer.J.num;
import static shopserver.ShopServer.J.o;
import static shopserver.ShopServer.J.page;
import static shopserver.ShopServer.J.str;
import static shopserver.ShopServer.J.totalPage;

/**
 * Registers catalogue handlers on the server by path; each reads a Req's parameters and the shared
 * state r.st and returns JSON built with the J helpers. The search, sales and cart-recommend lists
 * run through goodsFiltered, which folds the mask key (cate:, firstCate:, brand:, shop:, any other
 * prefix as a keyword) into the filters, then pages cards built by card. The detail handler first
 * moves the goods to the head of the user's history. Review, like, favourite and history handlers
 * change the state's lists in place. goodsOf and the activity handlers throw ShopServer.fail for
 * an unknown goods or activity.
 */
final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register(ShopServer s) {
        s.on("index/index_tab.html", GoodsRoutes::indexTab);
        s.on("category/category_ext.html", GoodsRoutes::categoryExt);
        s.on("search/item_search_ext.html", GoodsRoutes::searchExt);
        s.on("search/item_search_condition.html", GoodsRoutes::searchCondition);
        s.on("search/keyword_relation_info.html", GoodsRoutes::keywordRelation);
        s.on("search/hot_keyword.html", r -> o("hotKeywords", hotKeywords(r), "defaultKeywords", arr(r.st.seed, "hotKeywords")));
        s.on("suggest/text_suggest.html", GoodsRoutes::suggest);
        s.on("suggest/text_search_type_suggest.html", GoodsRoutes::suggest);
        s.on("user/recommend/recommend_list.html", r -> recommendComplex(r, r.page()));
        s.on("cart/recommend/cart_recommend_list.html", r -> pagedCards(r, goodsFiltered(r, new Req(r.path, new java.util.HashMap<>(), r.cookies, r.st)), 10));
        s.on("salesstatus/share_sales_status_list.html", r -> {
            List<JsonObject> found = goodsFiltered(r, r);
            found.sort(Comparator.comparingLong((JsonObject g) -> num(g, "volume")).reversed());
            return cards(r, page(found, r.page(), r.limit(20)));
        });
        s.on("item/item_detail_new.html", GoodsRoutes::detail);
        s.on("item_detail.html?op=sku", r -> skuInfo(r, goodsOf(r)));
        s.on("item_detail.html?op=sizeChart", r -> o("attention", "", "rows", a()));
        s.on("item/item_more_detail.html", GoodsRoutes::moreDetail);
        s.on("trans/item_trans.html", r -> o("transDesc", str(goodsOf(r), "desc")));
        s.on("search/item_his_price_search.html", GoodsRoutes::historyPrice);
        s.on("item/answer_and_question.html", r -> a());
        s.on("item/get_vip_price_info.html", GoodsRoutes::vipPriceInfo);
        s.on("activity/official/activity_official_detail.html", r -> activity(r, r.l("actId", r.l("id", 0))));
        s.on("detail/haitao_recommend.html", r -> activity(r, r.l("authorRecId", r.l("actId", 0))));
        s.on("activity/activity_share_list.html", r -> activityShares(r));
        s.on("haitao_recommend.html", r -> activityShares(r));
        s.on("detail/haitao_recommend_shares.html", r -> o("shares", activityShares(r)));
        s.on("index/author_activity_list.html", GoodsRoutes::activityList);
        s.on("haitao_recommend.html?op=luxuryList", GoodsRoutes::luxuryList);
        s.on("index/home_pop.html", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject pop : r.st.all("homePops")) {
                out.add(o("image", str(pop, "image"), "proportion", dbl(pop, "proportion"), "jump", seedJump(pop)));
            }
            return out;
        });
        s.on("comment/item_group_comment_list.html", GoodsRoutes::commentList);
        s.on("comment/brand_comment_list.html", GoodsRoutes::commentList);
        s.on("comment/zan_comment.html", GoodsRoutes::zanComment);
        s.on("comment/add_new_item_comment.html", GoodsRoutes::addItemComment);
        s.on("comment/add_item_recomment.html", GoodsRoutes::addItemComment);
        s.on("comment/comment_detail.html", r -> {
            JsonObject it = boughtItem(r);
            JsonObject c = myItemComment(r, it);
            return o("commentItem", o("mainThumbImgUrl", str(it, "mainImage"), "sku", skuText(it), "shareName", str(it, "itemTitle")),
                    "commentInfo", c == null ? null : o("createTime", str(c, "time"), "score", String.valueOf(num(c, "score")), "commentContent", str(c, "content")),
                    "botPoster", o("content", "", "url", "", "proportion", 1.0));
        });
        s.on("comment/get_comment_detail.html", r -> {
            JsonObject it = boughtItem(r);
            JsonObject c = myItemComment(r, it);
            if (c == null) {
                throw ShopServer.fail("尚未评价");
            }
            return o("itemImg", str(it, "mainImage"), "itemTitle", str(it, "itemTitle"), "sku", skuText(it), "starNum", num(c, "score"),
                    "dateStr", str(c, "time"), "content", str(c, "content"), "commentImages", arr(c, "images"), "replyComment", "",
                    "reviewCommentDetailList", arr(c, "appends"));
        });
        s.on("favorite/favorite_list.html", GoodsRoutes::favouriteList);
        s.on("favorite/update_user_favorite.html", GoodsRoutes::updateFavourite);
        s.on("favorite/batch_cancel_favorite.html", GoodsRoutes::batchCancelFavourite);
        s.on("favorite/clear_favorite.html", GoodsRoutes::clearFavourite);
        s.on("user/track/my_track_list_new.do", GoodsRoutes::history);
        s.on("user/track/delete_track.html", GoodsRoutes::deleteHistory);
        s.on("user/track/clear_my_track.html", r -> {
            r.st.listOf(r.st.history, r.uid()).clear();
            return true;
        });
    }

    // ------------------------------------------------------------------------------------------- shared builders

    static boolean soldOut(JsonObject g) {
        for (JsonElement e : arr(g, "skus")) {
            if (num(e.getAsJsonObject(), "stock") > 0) {
                return false;
            }
        }
        return true;
    }

    static String discount(JsonObject g) {
        double ori = dbl(g, "oriPrice");
        return ori <= 0 ? "" : String.format(java.util.Locale.ROOT, "%.1f", dbl(g, "price") * 10 / ori);
    }

    /** USAListPOJO / SellHotListPOJO card of a goods. */
    static JsonObject card(Req r, JsonObject g) {
        JsonObject shop = r.st.shop(num(g, "shopId"));
        JsonObject brand = r.st.brand(num(g, "brandId"));
        return o("itemId", num(g, "itemId"), "shareId", num(g, "shareId"), "itemTitle", str(g, "title"),
                "itemCurPrice", money(dbl(g, "price")), "itemOriPrice", money(dbl(g, "oriPrice")), "itemImgUrl", str(g, "img"),
                "discount", discount(g), "itemVolume", num(g, "volume"), "shopName", str(shop, "name"), "brandName", str(brand, "name"),
                "freeDelivery", true, "freeTax", true, "soldOut", soldOut(g), "imgWidth", 400, "imgHeight", 400,
                "countryImgUrl", r.base() + "img/country.png", "labelList", a(), "salesVolumeText", "已售" + num(g, "volume"),
                "domesticPrice", dbl(g, "oriPrice"), "stock", stock(g), "type", 0, "today", false, "officialRecommend", false);
    }

    static long stock(JsonObject g) {
        long n = 0;
        for (JsonElement e : arr(g, "skus")) {
            n += num(e.getAsJsonObject(), "stock");
        }
        return n;
    }

    static JsonArray cards(Req r, List<JsonObject> goods) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) {
            out.add(card(r, g));
        }
        return out;
    }

    static JsonObject pagedCards(Req r, List<JsonObject> goods, int limit) {
        int total = totalPage(goods.size(), limit);
        return o("currentPage", r.page(), "pageSize", limit, "totalPage", total, "indicatorType", 0, "indicatorPosition", 0,
                "searchList", cards(r, page(goods, r.page(), limit)));
    }

    /** The goods a request names by shareId (or itemId); failure when unknown. */
    static JsonObject goodsOf(Req r) throws ApiError {
        long shareId = r.l("shareId", 0);
        JsonObject g = r.st.goods(shareId);
        if (g == null) {
            long itemId = r.l("itemId", 0);
            for (JsonObject each : r.st.all("goods")) {
                if (num(each, "itemId") == itemId) {
                    g = each;
                }
            }
        }
        if (g == null) {
            throw ShopServer.fail("商品不存在或已下架");
        }
        return g;
    }

    static JsonObject jump(int relateType, Object... kv) {
        JsonObject j = o(kv);
        j.addProperty("relateType", relateType);
        j.addProperty("allowClick", true);
        j.addProperty("allowShow", true);
        return j;
    }

    /** The jump a seed entry holds ({relateType, ...}), clickable. */
    static JsonObject seedJump(JsonObject entry) {
        JsonObject j = entry.getAsJsonObject("jump").deepCopy();
        j.addProperty("allowClick", true);
        j.addProperty("allowShow", true);
        return j;
    }

    static List<JsonObject> bySales(Req r) {
        List<JsonObject> all = r.st.all("goods");
        all.sort(Comparator.comparingLong((JsonObject g) -> num(g, "volume")).reversed());
        return all;
    }

    // ------------------------------------------------------------------------------------------- home, category, search

    private static Object indexTab(Req r) {
        List<JsonObject> acts = r.st.all("activities");
        JsonArray modules = new JsonArray();
        if (!acts.isEmpty()) {
            JsonObject act = acts.get(0);
            // timed image module (type 4): a tap opens the activity page through its request URL
            modules.add(o("type", 4, "moduleType", 0, "title", str(act, "name"), "moduleName", "activity", "proportion", 2.0,
                    "listJson", a(o("imgUrl", str(act, "img"), "startTime", str(act, "startTime"), "endTime", str(act, "endTime"),
                            "ratio", 2.0, "id", num(act, "actId"),
                            "requestUrl", r.base() + "activity/official/activity_official_detail.html?actId=" + num(act, "actId"))).toString()));
        }
        JsonArray scroll = new JsonArray();
        for (JsonObject g : bySales(r)) {
            scroll.add(o("imgUrl", str(g, "img"), "soldOut", soldOut(g), "price", dbl(g, "price"), "itemTitle", str(g, "title"),
                    "shareId", num(g, "shareId")));
        }
        modules.add(o("type", 2, "moduleType", 0, "title", "热销好物", "moduleName", "hot", "listJson", scroll.toString()));
        // the seed's modules: single image (3) to the light-luxury list, selling goods (12) of a mask key with a "more"
        // link to its sales list, the others built from the seed's goods, activities, group buys and articles (homeList)
        for (JsonObject m : r.st.all("homeModules")) {
            int type = (int) num(m, "type");
            JsonArray items = new JsonArray();
            String moreUrl = null;
            if (type == 3) {
                items.add(o("coverImages", a(str(m, "img")), "text", str(m, "title"), "url", str(m, "url"), "labelPOJOList", a()));
            } else if (type == 12) {
                Req q = new Req(r.path, new java.util.HashMap<>(), r.cookies, r.st);
                q.p.put("maskKey", str(m, "maskKey"));
                List<JsonObject> selling = goodsFiltered(r, q);
                selling.sort(Comparator.comparingLong((JsonObject g) -> num(g, "volume")).reversed());
                items = cards(r, page(selling, 1, 4));
                moreUrl = r.base() + "salesstatus/share_sales_status_list.html?maskKey=" + str(m, "maskKey") + "&page=";
            } else {
                items = homeList(r, m);
            }
            // a title picture (img/title*) is a band as wide as the screen: its proportion is the band's
            double band = (double) ShopServer.TITLE_WIDTH / ShopServer.TITLE_HEIGHT;
            boolean more = moreUrl != null || bool(m, "showMoreMenu");
            modules.add(o("type", type, "moduleType", num(m, "moduleType"), "title", str(m, "title"), "moduleName", str(m, "moduleName"),
                    "proportion", type == 17 ? band : dbl(m, "proportion"), "moreUrl", moreUrl, "showMoreMenu", more,
                    "moreMenuImage", more ? r.base() + "img/more.png" : null, "moreMenuImageProportion", 8.0, "listJson", items.toString(),
                    "image", str(m, "image"), "titleImageProportion", m.has("image") ? band : 0, "showTopBanner", bool(m, "showTopBanner"),
                    "widthProportion", dbl(m, "widthProportion"), "columnNumber", num(m, "columnNumber")));
        }
        JsonObject tabInfo = o("modules", modules, "showAutoRecommend", true,
                "autoRecommend", o("authorTitle", "为你推荐", "moduleName", "recommend", "autoRecommends", recommendComplex(r, 1)));
        return o("tabs", a(o()), "tabInfos", o("0", tabInfo), "nowTime", System.currentTimeMillis(),
                "searchInput", arr(r.st.seed, "hotKeywords").size() > 0 ? arr(r.st.seed, "hotKeywords").get(0).getAsString() : "");
    }

    /** The list (listJson) of a home module of the seed: pictures of the seed list it names ("from"), the closets of its
     * activities and goods, its activity's goods for a limited time, the group buys, the articles as news. */
    private static JsonArray homeList(Req r, JsonObject m) {
        JsonArray items = new JsonArray();
        String from = str(m, "from");
        int type = (int) num(m, "type");
        if (type == 6) {
            for (JsonElement e : arr(m, "closets")) {
                JsonObject act = r.st.find("activities", "actId", num(e.getAsJsonObject(), "actId"));
                JsonArray shares = ContentRoutes.shareList(r, arr(e.getAsJsonObject(), "shareIds"));
                // a closet's own proportion, where it has one, else its module's
                double proportion = e.getAsJsonObject().has("proportion") ? dbl(e.getAsJsonObject(), "proportion") : dbl(m, "proportion");
                // a closet recommend (module type 2) opens its series, a closet its activity
                String url = num(m, "moduleType") == 2 ? "detail/haitao_recommend.html?authorRecId=" + num(act, "actId")
                        : r.base() + "activity/official/activity_official_detail.html?actId=" + num(act, "actId");
                items.add(o("imgUrl", str(act, "img"), "shares", shares, "startTime", str(act, "startTime"), "endTime", str(act, "endTime"),
                        "title", str(act, "name"), "totalShareNum", shares.size(), "authorName", str(act, "author"), "labelPOJOList", a(),
                        "proportion", proportion, "id", num(act, "actId"), "ratio", proportion, "dataType", 0, "requestUrl", url));
            }
        } else if (type == 8) {
            JsonObject act = r.st.find("activities", "actId", num(m, "actId"));
            JsonArray icons = new JsonArray();
            for (JsonObject g : activityGoods(r, act)) {
                icons.add(picture("goods", g, 1.0));
            }
            items.add(o("transitionInfo", jump(17, "actId", num(act, "actId")), "baseGrids", icons, "columnNum", icons.size(),
                    "mainImageShow", true, "proportion", dbl(m, "proportion"), "mainImageUrl", str(act, "img")));
        } else if (type == 10) {
            JsonObject act = r.st.find("activities", "actId", num(m, "actId"));
            items.add(o("currentActivity", o("activityShareList", ContentRoutes.shareList(r, arr(act, "shareIds")),
                    "activityStartTime", millis(str(act, "startTime")), "activityEndTime", millis(str(act, "endTime"))),
                    "jump", jump(17, "actId", num(act, "actId"))));
        } else if (type == 11) {
            JsonArray infos = new JsonArray();
            for (JsonObject gb : r.st.all("groupBuys")) {
                infos.add(CartOrderRoutes.groupInfo(r, gb));
            }
            items.add(o("layoutGroupBuyPOJOList", infos, "interval", 3));
        } else {
            for (JsonObject e : r.st.all(from)) {
                JsonObject cell = picture(from, e, dbl(m, "proportion"));
                // news (17): the article's title beside its picture
                items.add(type == 17 ? o("imgUrl", str(e, "img"), "imgProportion", 1.0, "title", str(e, "title"), "transitionInfo", cell.get("transitionInfo")) : cell);
            }
        }
        return items;
    }

    /** A picture cell (LayoutBaseGridPOJO) of a goods, an activity or an article, opening its page. */
    private static JsonObject picture(String from, JsonObject e, double proportion) {
        JsonObject jump = "goods".equals(from) ? jump(1, "shareId", num(e, "shareId"))
                : "articles".equals(from) ? jump(13, "choiceId", num(e, "id")) : jump(17, "actId", num(e, "actId"));
        return o("imageUrl", str(e, "img"), "transitionInfo", jump, "labelPOJOList", a(), "proportion", proportion);
    }

    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** List of IndexAuthorRecComplexPOJO: one entry holding a page of goods. */
    private static JsonArray recommendComplex(Req r, int page) {
        List<JsonObject> goods = page(r.st.all("goods"), page, 20);
        return goods.isEmpty() ? a() : a(o("shares", cards(r, goods), "authorRecId", 0));
    }

    private static Object categoryExt(Req r) {
        JsonArray aggCategories = new JsonArray();
        JsonArray posters = new JsonArray();
        for (JsonObject c : r.st.all("categories")) {
            JsonArray children = new JsonArray();
            for (JsonElement e : arr(c, "children")) {
                JsonObject ch = e.getAsJsonObject();
                children.add(o("name", str(ch, "name"), "parentCategoryId", String.valueOf(num(c, "id")), "parentCategoryName", str(c, "name"),
                        "img", str(c, "img"), "maskKey", "cate:" + num(ch, "id")));
            }
            JsonObject cat = o("categoryId", num(c, "id"), "name", str(c, "name"), "maskKey", "firstCate:" + num(c, "id"), "brand", false,
                    "childCategories", children);
            aggCategories.add(o("beforeClickImg", str(c, "img"), "afterClickImg", str(c, "img"), "categories", a(cat), "aggregationBrands", a()));
            posters.add(o("firstCategory", num(c, "id"), "listPosterPOJOs", a()));
        }
        JsonArray simpleBrands = new JsonArray();
        TreeMap<String, JsonArray> brandIdx = new TreeMap<>();
        for (JsonObject b : r.st.all("brands")) {
            simpleBrands.add(o("brandImg", str(b, "img"), "maskKey", "brand:" + num(b, "id")));
            brandIdx.computeIfAbsent(str(b, "key"), k -> new JsonArray()).add(o("key", str(b, "key"), "brandName", str(b, "name"),
                    "brandId", num(b, "id"), "brandImg", str(b, "img"), "keyId", str(b, "key").charAt(0) - 'A', "labels", a()));
        }
        JsonArray simpleShops = new JsonArray();
        TreeMap<String, JsonArray> shopIdx = new TreeMap<>();
        for (JsonObject sh : r.st.all("shops")) {
            simpleShops.add(o("shopImg", str(sh, "img"), "maskKey", "shop:" + num(sh, "id")));
            shopIdx.computeIfAbsent(str(sh, "key"), k -> new JsonArray()).add(o("key", str(sh, "key"), "shopName", str(sh, "name"),
                    "shopId", num(sh, "id"), "keyId", str(sh, "key").charAt(0) - 'A', "labels", a()));
        }
        return o("aggregationCategories", aggCategories, "posters", posters,
                "aggregationBrands", a(o("name", "热门品牌", "simpleBrandList", simpleBrands)),
                "aggregationShops", a(o("name", "热门店铺", "simpleShoplist", simpleShops)),
                "brandIndexes", indexes(brandIdx), "shopIndexes", indexes(shopIdx));
    }

    private static JsonArray indexes(TreeMap<String, JsonArray> idx) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : idx.entrySet()) {
            out.add(o("key", e.getKey(), "keyId", e.getKey().charAt(0) - 'A', "innerPOJOs", e.getValue()));
        }
        return out;
    }

    /** Goods matching the list filters of a request (activity or series, keyword, category, brand, shop, mask key, price, sex),
     * sorted as asked. */
    static List<JsonObject> goodsFiltered(Req r, Req filters) {
        // the activity page sends actId, the series page authorRecId (both activities of the state)
        long actId = filters.l("actId", filters.l("authorRecId", 0));
        JsonArray inAct = actId > 0 ? arr(r.st.find("activities", "actId", actId), "shareIds") : null;
        String keyword = filters.s("keyword");
        long first = filters.l("firstCate", 0);
        long second = filters.l("secondCate", 0);
        List<Long> brands = filters.ids("brandId");
        List<Long> shops = filters.ids("shopId");
        String mask = filters.s("maskKey");
        if (mask != null && mask.contains(":")) {
            long id = Long.parseLong(mask.substring(mask.indexOf(':') + 1).replaceAll("\\D", "0"));
            switch (mask.substring(0, mask.indexOf(':'))) {
                case "cate":
                    second = id;
                    break;
                case "firstCate":
                    first = id;
                    break;
                case "brand":
                    brands.add(id);
                    break;
                case "shop":
                    shops.add(id);
                    break;
                default:
                    keyword = mask.substring(mask.indexOf(':') + 1);
            }
        }
        double min = filters.l("minPrice", -1);
        double max = filters.l("maxPrice", -1);
        int sex = filters.i("sex", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.st.all("goods")) {
            if (keyword != null) {
                String hay = (str(g, "title") + " " + str(r.st.brand(num(g, "brandId")), "name") + " "
                        + str(r.st.category(num(g, "secondCategory")), "name") + " " + str(r.st.category(num(g, "firstCategory")), "name")).toLowerCase();
                boolean all = true;
                for (String word : keyword.toLowerCase().trim().split("\\s+")) {
                    all &= hay.contains(word);
                }
                if (!all) {
                    continue;
                }
            }
            if ((inAct != null && !inAct.contains(g.get("shareId")))
                    || (first > 0 && num(g, "firstCategory") != first) || (second > 0 && num(g, "secondCategory") != second)
                    || (!brands.isEmpty() && !brands.contains(num(g, "brandId"))) || (!shops.isEmpty() && !shops.contains(num(g, "shopId")))
                    || (min >= 0 && dbl(g, "price") < min) || (max > 0 && dbl(g, "price") > max)
                    || (sex > 0 && num(g, "sex") != 0 && num(g, "sex") != sex)) {
                continue;
            }
            out.add(g);
        }
        if (filters.s("priceOrder") != null) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> dbl(g, "price"));
            out.sort(filters.i("priceOrder", 0) == 1 ? byPrice.reversed() : byPrice);
        } else if (filters.i("salesVolumeOrder", 0) == 1) {
            out.sort(Comparator.comparingLong((JsonObject g) -> num(g, "volume")).reversed());
        } else if (filters.i("orderType", 0) == 1) {
            out.sort(Comparator.comparingLong((JsonObject g) -> num(g, "shareId")).reversed());
        }
        return out;
    }

    private static Object searchExt(Req r) {
        List<JsonObject> found = goodsFiltered(r, r);
        int limit = r.limit(20);
        JsonArray acts = new JsonArray();
        String keyword = r.s("keyword");
        for (JsonObject act : r.st.all("activities")) {
            if (keyword != null && str(act, "name").contains(keyword)) {
                acts.add(o("actName", str(act, "name"), "actContent", str(act, "content"), "iconUrl", str(act, "img"), "actId", num(act, "actId"),
                        "actImg", str(act, "img"), "proportion", 2.0));
            }
        }
        // a mask-key list heads with its best sellers (its "more" opens the sales list of the mask key)
        List<JsonObject> hot = new ArrayList<>(found);
        hot.sort(Comparator.comparingLong((JsonObject g) -> num(g, "volume")).reversed());
        return o("searchList", cards(r, page(found, r.page(), limit)), "totalPage", totalPage(found.size(), limit), "totalCount", found.size(),
                "activityList", acts, "sellHotList", r.s("maskKey") == null ? a() : cards(r, page(hot, 1, 3)), "showProductList", a(),
                "indicatorType", 0, "maskInfo", maskInfo(r));
    }

    private static JsonObject maskInfo(Req r) {
        JsonArray brands = new JsonArray();
        for (long id : r.ids("brandId")) {
            JsonObject b = r.st.brand(id);
            if (b != null) {
                brands.add(o("name", str(b, "name"), "id", id));
            }
        }
        JsonArray shops = new JsonArray();
        for (long id : r.ids("shopId")) {
            JsonObject sh = r.st.shop(id);
            if (sh != null) {
                shops.add(o("name", str(sh, "name"), "id", id));
            }
        }
        String mask = r.s("maskKey", "");
        if (mask.startsWith("brand:")) {
            JsonObject b = r.st.brand(Long.parseLong(mask.substring(6)));
            if (b != null) {
                brands.add(o("name", str(b, "name"), "id", num(b, "id")));
            }
        } else if (mask.startsWith("shop:")) {
            JsonObject sh = r.st.shop(Long.parseLong(mask.substring(5)));
            if (sh != null) {
                shops.add(o("name", str(sh, "name"), "id", num(sh, "id")));
            }
        }
        JsonObject cate = null;
        long second = mask.startsWith("cate:") ? Long.parseLong(mask.substring(5)) : r.l("secondCate", 0);
        long first = mask.startsWith("firstCate:") ? Long.parseLong(mask.substring(10)) : r.l("firstCate", 0);
        for (JsonObject c : r.st.all("categories")) {
            for (JsonElement e : arr(c, "children")) {
                JsonObject ch = e.getAsJsonObject();
                if (num(ch, "id") == second || (second == 0 && num(c, "id") == first)) {
                    cate = o("firstCateId", num(c, "id"), "firstCateName", str(c, "name"),
                            "secondCateId", second == 0 ? 0 : num(ch, "id"), "secondCateName", second == 0 ? "" : str(ch, "name"));
                }
            }
        }
        // mainly: what the mask key stands for (1 category, 2 brand, 3 shop, 4 keyword), as goodsFiltered reads it
        String kind = mask.contains(":") ? mask.substring(0, mask.indexOf(':')) : "";
        int mainly = kind.isEmpty() ? 0 : kind.equals("cate") || kind.equals("firstCate") ? 1 : kind.equals("brand") ? 2 : kind.equals("shop") ? 3 : 4;
        return o("cate", cate, "brand", brands, "shop", shops, "keyword", mainly == 4 ? mask.substring(kind.length() + 1) : r.s("keyword", ""), "mainly", mainly);
    }

    private static Object searchCondition(Req r) {
        List<JsonObject> found = goodsFiltered(r, r);
        TreeMap<String, JsonArray> brandIdx = new TreeMap<>();
        TreeMap<String, JsonArray> shopIdx = new TreeMap<>();
        JsonArray categories = new JsonArray();
        JsonArray hotBrands = new JsonArray();
        JsonArray hotShops = new JsonArray();
        JsonArray hotCategories = new JsonArray();
        List<Long> seenB = new ArrayList<>();
        List<Long> seenS = new ArrayList<>();
        List<Long> seenC = new ArrayList<>();
        List<Long> selectedBrands = r.ids("brandId");
        List<Long> selectedShops = r.ids("shopId");
        for (JsonObject g : found) {
            JsonObject b = r.st.brand(num(g, "brandId"));
            if (b != null && !seenB.contains(num(b, "id"))) {
                seenB.add(num(b, "id"));
                brandIdx.computeIfAbsent(str(b, "key"), k -> new JsonArray()).add(o("brandName", str(b, "name"), "brandId", num(b, "id"),
                        "brandImg", str(b, "img"), "key", str(b, "key"), "keyId", str(b, "key").charAt(0) - 'A', "select", selectedBrands.contains(num(b, "id"))));
                hotBrands.add(o("brandName", str(b, "name"), "brandId", num(b, "id")));
            }
            JsonObject sh = r.st.shop(num(g, "shopId"));
            if (sh != null && !seenS.contains(num(sh, "id"))) {
                seenS.add(num(sh, "id"));
                shopIdx.computeIfAbsent(str(sh, "key"), k -> new JsonArray()).add(o("shopName", str(sh, "name"), "shopId", num(sh, "id"),
                        "key", str(sh, "key"), "keyId", str(sh, "key").charAt(0) - 'A', "select", selectedShops.contains(num(sh, "id")), "labels", a()));
                hotShops.add(o("shopName", str(sh, "name"), "shopId", num(sh, "id")));
            }
            long second = num(g, "secondCategory");
            if (!seenC.contains(second)) {
                seenC.add(second);
                JsonObject first = r.st.category(num(g, "firstCategory"));
                JsonObject c = o("firstCateId", num(first, "id"), "firstCateName", str(first, "name"), "secondCateId", second,
                        "secondCateName", str(r.st.category(second), "name"), "img", str(first, "img"), "firstCateIndex", 0, "secondCateIndex", 0);
                categories.add(c);
                hotCategories.add(c);
            }
        }
        JsonArray brandList = new JsonArray();
        for (Map.Entry<String, JsonArray> e : brandIdx.entrySet()) {
            brandList.add(o("key", e.getKey(), "keyId", e.getKey().charAt(0) - 'A', "brands", e.getValue()));
        }
        JsonArray shopList = new JsonArray();
        for (Map.Entry<String, JsonArray> e : shopIdx.entrySet()) {
            shopList.add(o("key", e.getKey(), "keyId", e.getKey().charAt(0) - 'A', "shops", e.getValue()));
        }
        return o("sexList", a(o("value", 1, "title", "男", "select", r.i("sex", 0) == 1), o("value", 2, "title", "女", "select", r.i("sex", 0) == 2)),
                "brandList", brandList, "shopList", shopList, "categoryList", categories,
                "priceList", a(o("title", "0-100", "minPrice", 0, "maxPrice", 100), o("title", "100-300", "minPrice", 100, "maxPrice", 300),
                        o("title", "300以上", "minPrice", 300, "maxPrice", 0)),
                "euSizeList", a(), "usSizeList", a(), "hotEuSizeList", a(), "hotUsSizeList", a(), "categorySizeList", a(),
                "hotBrandList", hotBrands, "hotShopList", hotShops, "hotCategoryList", hotCategories);
    }

    private static Object keywordRelation(Req r) {
        String keyword = r.s("keyword");
        for (JsonObject b : r.st.all("brands")) {
            if (keyword != null && str(b, "name").equalsIgnoreCase(keyword.trim())) {
                int n = 0;
                for (JsonObject g : r.st.all("goods")) {
                    n += num(g, "brandId") == num(b, "id") ? 1 : 0;
                }
                return o("icon", str(b, "img"), "name", str(b, "name"), "shareNum", String.valueOf(n), "img", str(b, "img"), "proportion", 1.0,
                        "jump", jump(2, "brandId", num(b, "id"), "brandName", str(b, "name")));
            }
        }
        // no relation: no data
        return null;
    }

    private static JsonArray hotKeywords(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement k : arr(r.st.seed, "hotKeywords")) {
            out.add(o("text", k.getAsString(), "hotStatus", 0, "jump", jump(11, "searchKeyWorld", k.getAsString())));
        }
        return out;
    }

    private static Object suggest(Req r) {
        String text = r.s("text", r.s("keyword", "")).toLowerCase();
        JsonArray out = new JsonArray();
        if (text.isEmpty()) {
            return out;
        }
        for (JsonObject b : r.st.all("brands")) {
            if (str(b, "name").toLowerCase().contains(text)) {
                out.add(o("text", str(b, "name"), "id", num(b, "id"), "type", 2, "typeName", "品牌", "jump", jump(2, "brandId", num(b, "id"), "brandName", str(b, "name"))));
            }
        }
        for (JsonObject sh : r.st.all("shops")) {
            if (str(sh, "name").toLowerCase().contains(text)) {
                out.add(o("text", str(sh, "name"), "id", num(sh, "id"), "type", 3, "typeName", "店铺", "jump", jump(10, "shopId", num(sh, "id"), "shopName", str(sh, "name"))));
            }
        }
        for (JsonObject g : r.st.all("goods")) {
            if (str(g, "title").toLowerCase().contains(text)) {
                out.add(o("text", str(g, "title"), "id", num(g, "shareId"), "type", 1, "typeName", "", "jump", jump(11, "searchKeyWorld", str(g, "title"))));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------- goods detail

    private static Object detail(Req r) throws ApiError {
        JsonObject g = goodsOf(r);
        JsonObject user = r.user();
        if (user != null) {
            long uid = num(user, "userId");
            List<JsonObject> h = r.st.listOf(r.st.history, uid);
            h.removeIf(e -> num(e, "shareId") == num(g, "shareId"));
            h.add(0, o("shareId", num(g, "shareId"), "time", System.currentTimeMillis()));
        }
        JsonObject brand = r.st.brand(num(g, "brandId"));
        JsonObject shop = r.st.shop(num(g, "shopId"));
        int favNum = r.st.favCount("goods", num(g, "itemId"));
        JsonObject d = card(r, g);
        JsonObject group = groupBuyOf(r, num(g, "shareId"));
        JsonObject comments = commentSummary(r, g);
        d = o("itemId", num(g, "itemId"), "shareId", num(g, "shareId"), "oriShareId", num(g, "shareId"),
                "firstCategory", num(g, "firstCategory"), "secondCategory", num(g, "secondCategory"),
                "itemTitle", str(g, "title"), "oriTitle", str(g, "title"), "itemMainImgUrl", str(g, "img"), "itemMainThumbImgUrl", str(g, "img"),
                "itemDetailImgUrls", arr(g, "images"), "itemCurPrice", money(dbl(g, "price")), "itemOriPrice", money(dbl(g, "oriPrice")),
                "officialPrice", money(dbl(g, "oriPrice")), "soldOut", soldOut(g), "recommend", str(g, "desc"),
                "brandId", num(g, "brandId"), "brandName", str(brand, "name"), "brandImg", str(brand, "img"), "brandDesc", "",
                "freeDelivery", true, "freeTariff", true, "mainImgWidth", 400, "mainImgHeight", 400, "itemTags", a(), "itemLabels", a(),
                "labelList", a(), "limitNum", 0, "disableCartBuy", false, "disableDirectBuy", false, "systemTime", System.currentTimeMillis(),
                "curPriceTitle", "折扣价", "oriPriceTitle", "原价", "activityButtons", a(), "attributeList", a(),
                "couponList", goodsCoupons(r), "showCoupon", !arr(r.st.seed, "coupons").isEmpty(), "notice", "",
                "shopInfo", o("shopName", str(shop, "name"), "countryImg", d.get("countryImgUrl"), "icon", str(shop, "img"),
                        "someShopSalesPromotions", a(), "moduleInfoList", a(o("title", "发货", "subTitle", str(shop, "country") + "发货",
                                "desc", "付款后3个工作日内发货")),
                        "shopTransitionInfo", jump(10, "shopId", num(shop, "id"), "shopName", str(shop, "name"))),
                "groupItems", a(), "graphicTabTitle", "图文详情", "aqTabTitle", "常见问题", "hasSizeChart", false,
                "brandTransitionInfo", jump(2, "brandId", num(g, "brandId"), "brandName", str(brand, "name")),
                "simpleItemCommentInfo", comments, "isFavorite", user != null && r.st.favs(num(user, "userId"), "goods").contains(num(g, "itemId")),
                "favoriteNum", favNum, "orderBroadcasts", a(), "itemCollocations", a(), "itemSkuPOJO", skuInfo(r, g),
                "salesVolumeText", "已售" + num(g, "volume"), "showModelName", false, "showOpenVipModule", user == null || !r.st.isVip(user),
                // a group listing shows its group price: the detail would prefer a VIP price over it
                "vipPrice", group == null ? money(vipPrice(g)) : null, "saveMoney", money(dbl(g, "price") - vipPrice(g)),
                "redPacketMoney", money(vipRedPacket(r)), "textBehindPrice", "",
                "shareType", group == null ? 0 : 1, "groupBuyId", group == null ? 0 : num(group, "groupBuyId"),
                "groupBuyPrice", group == null ? null : money(dbl(group, "price")),
                "groupBuyPeopleInfo", group == null ? null : groupPeople(r, group),
                "itemH5Url", r.base() + "h5/#/detail&" + num(g, "shareId"));
        return d;
    }

    /** CouponListPOJO labels of the coupons the goods page hands out (item/item_share_ticket.html). */
    private static JsonArray goodsCoupons(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cfg : r.st.all("coupons")) {
            out.add(o("id", num(cfg, "id"), "couponNum", str(cfg, "title"), "couponValue", num(cfg, "value"), "status", 1,
                    "priceLimitTip", "满" + num(cfg, "minPrice") + "元可用", "useTimeTips", "领取后" + num(cfg, "days") + "天内有效",
                    "shareLimitTip", "全场通用", "couponLabel", o("imgUrl", r.base() + "img/coupon" + num(cfg, "id") + ".png", "proportion", 2.5)));
        }
        return out;
    }

    /** The coupons (red packets) that opening the first VIP package gives, in yuan. */
    private static double vipRedPacket(Req r) {
        double sum = 0;
        for (JsonElement id : arr(r.st.all("vipPackages").get(0), "couponIds")) {
            sum += num(r.st.find("coupons", "id", id.getAsLong()), "value");
        }
        return sum;
    }

    static double vipPrice(JsonObject g) {
        return ShopServer.J.cents(dbl(g, "price") * 0.95);
    }

    /** GroupBuyPeopleInfoPOJO of a group: the users whose group order is paid; none while nobody has joined. */
    private static JsonObject groupPeople(Req r, JsonObject group) {
        JsonArray users = new JsonArray();
        for (JsonObject order : r.st.orders) {
            JsonObject u = r.st.users.get(num(order, "userId"));
            if (num(order, "groupBuyId") == num(group, "groupBuyId") && bool(order, "paid") && u != null) {
                users.add(o("avatar", str(u, "userAvatar"), "uToken", String.valueOf(num(u, "userId"))));
            }
        }
        return users.isEmpty() ? null : o("title", users.size() + "人已参团", "joinPeople", users.size(), "groupBuyUserList", users);
    }

    static JsonObject groupBuyOf(Req r, long shareId) {
        for (JsonObject gb : r.st.all("groupBuys")) {
            if (num(gb, "shareId") == shareId) {
                return gb;
            }
        }
        return null;
    }

    /** ItemSkuPOJO of a goods. */
    static JsonObject skuInfo(Req r, JsonObject g) {
        JsonArray skus = new JsonArray();
        JsonArray aVals = new JsonArray();
        JsonArray bVals = new JsonArray();
        List<String> seenA = new ArrayList<>();
        List<String> seenB = new ArrayList<>();
        JsonObject def = null;
        JsonObject group = groupBuyOf(r, num(g, "shareId"));
        for (JsonElement e : arr(g, "skus")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject sku = o("id", num(s, "id"), "aVal", str(s, "aVal"), "bVal", str(s, "bVal"), "directAVal", str(s, "aVal"),
                    "directBVal", str(s, "bVal"), "price", dbl(s, "price"), "stock", num(s, "stock"), "skuImage", str(g, "img"),
                    "vipPrice", group == null ? money(ShopServer.J.cents(dbl(s, "price") * 0.95)) : null, "limitedBuyStock", num(s, "stock"),
                    "groupBuyPrice", group == null ? 0 : dbl(group, "price"));
            skus.add(sku);
            if (def == null && num(s, "stock") > 0) {
                def = sku;
            }
            if (!seenA.contains(str(s, "aVal"))) {
                seenA.add(str(s, "aVal"));
                aVals.add(o("value", str(s, "aVal")));
            }
            if (!str(s, "bVal").isEmpty() && !seenB.contains(str(s, "bVal"))) {
                seenB.add(str(s, "bVal"));
                bVals.add(o("value", str(s, "bVal")));
            }
        }
        return o("defaultSku", def, "skus", skus, "aName", str(g, "aName"), "bName", str(g, "bName"), "aVals", aVals, "bVals", bVals);
    }

    private static Object moreDetail(Req r) throws ApiError {
        JsonObject g = goodsOf(r);
        JsonArray images = new JsonArray();
        for (JsonElement e : arr(g, "images")) {
            images.add(o("imageUrl", e.getAsString(), "aspectRatio", 1.0));
        }
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : r.st.all("goods")) {
            if (num(other, "firstCategory") == num(g, "firstCategory") && num(other, "shareId") != num(g, "shareId")) {
                similar.add(other);
            }
        }
        return o("detailImageList", images, "hasSizeChart", false, "recommendReason", str(g, "desc"), "recommendReasonImg", a(),
                "itemAttributes", a(o("type", 3, "title", "品牌", "values", str(r.st.brand(num(g, "brandId")), "name"))),
                "recommendList", cards(r, page(similar, r.page(), r.limit(20))), "supportTranslate", true, "bottomPadding", 0,
                "titleImg", r.base() + "img/title_recommend.png", "imgProportion", (double) ShopServer.TITLE_WIDTH / ShopServer.TITLE_HEIGHT);
    }

    private static Object historyPrice(Req r) throws ApiError {
        JsonObject g = goodsOf(r);
        long day = 24L * 3600;
        long now = System.currentTimeMillis() / 1000;
        return o("title", "价格走势", "defaultTip", "近30天价格", "historyPrice", a(
                o("time", now - 30 * day, "price", dbl(g, "oriPrice"), "tip", "原价"),
                o("time", now, "price", dbl(g, "price"), "tip", "现价")));
    }

    private static Object vipPriceInfo(Req r) throws ApiError {
        JsonObject g = goodsOf(r);
        double vip = vipPrice(g);
        return o("payPrice", o("amount", money(vip), "explain", "会员到手价"), "pagePrice", o("amount", money(dbl(g, "price")), "explain", "页面价"),
                "vipReduction", o("amount", money(dbl(g, "price") - vip), "explain", "会员立减"),
                "couponReduction", o("amount", "0.00", "explain", "优惠券"), "vipFee", money(dbl(r.st.all("vipPackages").get(0), "price")));
    }

    // ------------------------------------------------------------------------------------------- activities / series

    private static Object activity(Req r, long actId) throws ApiError {
        JsonObject act = r.st.find("activities", "actId", actId);
        if (act == null) {
            throw ShopServer.fail("活动不存在");
        }
        List<JsonObject> goods = activityGoods(r, act);
        JsonObject out = jump(17, "actId", actId, "title", str(act, "name"));
        out.addProperty("id", actId);
        out.add("shares", cards(r, page(goods, 1, 20)));
        out.addProperty("reqShareListUrl", r.base() + "activity/activity_share_list.html?actId=" + actId);
        out.addProperty("mainTitle", str(act, "name"));
        out.addProperty("image", str(act, "img"));
        out.addProperty("imageNew", str(act, "img"));
        out.addProperty("desc", str(act, "content"));
        out.addProperty("actBrief", str(act, "content"));
        out.addProperty("activityStartTime", str(act, "startTime"));
        out.addProperty("activityEndTime", str(act, "endTime"));
        out.addProperty("nowTime", ShopState.now());
        out.addProperty("ratio", 2.0);
        out.addProperty("actShareNum", goods.size());
        JsonObject user = r.user();
        out.addProperty("favorite", user != null && r.st.favs(num(user, "userId"), "recommend").contains(actId));
        out.add("labelPOJOList", a());
        out.add("descApp", a());
        out.add("groupBuyUserList", a());
        out.add("relatedAuthorRecommend", a());
        return out;
    }

    private static List<JsonObject> activityGoods(Req r, JsonObject act) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : arr(act, "shareIds")) {
            JsonObject g = r.st.goods(id.getAsLong());
            if (g != null) {
                goods.add(g);
            }
        }
        return goods;
    }

    private static JsonArray activityShares(Req r) throws ApiError {
        long actId = r.l("actId", r.l("authorRecId", r.l("id", 0)));
        JsonObject act = r.st.find("activities", "actId", actId);
        if (act == null) {
            throw ShopServer.fail("活动不存在");
        }
        return cards(r, page(activityGoods(r, act), r.page(), r.limit(20)));
    }

    /** AuthorRecActivityListPOJOs of the activities (dataIds: only those), each with its goods as SharePOJOs. */
    private static Object activityList(Req r) {
        List<Long> ids = r.ids("dataIds");
        List<JsonObject> acts = r.st.all("activities");
        acts.removeIf(act -> !ids.isEmpty() && !ids.contains(num(act, "actId")));
        JsonArray out = new JsonArray();
        for (JsonObject act : page(acts, r.page(), r.limit(20))) {
            long actId = num(act, "actId");
            out.add(o("actId", actId, "authorRecId", String.valueOf(actId), "mainTitle", str(act, "name"), "subTitle", str(act, "content"),
                    "imgUrl", str(act, "img"), "startTime", str(act, "startTime"), "endTime", str(act, "endTime"), "proportion", 2.0, "ratio", 2.0,
                    "labelPOJOList", a(), "requestUrl", r.base() + "activity/official/activity_official_detail.html?actId=" + actId,
                    "shares", ContentRoutes.shareList(r, arr(act, "shareIds"))));
        }
        return out;
    }

    /** AuthorRecLuxuryListPOJOs: the light-luxury series (activities marked luxury), each with its goods as SharePOJOs. */
    private static Object luxuryList(Req r) {
        List<JsonObject> acts = r.st.all("activities");
        acts.removeIf(act -> !ShopServer.J.bool(act, "luxury"));
        JsonArray out = new JsonArray();
        for (JsonObject act : page(acts, r.page(), r.limit(20))) {
            JsonArray shares = ContentRoutes.shareList(r, arr(act, "shareIds"));
            out.add(o("authorRecId", num(act, "actId"), "title", str(act, "name"), "authorName", str(act, "author"), "imgUrl", str(act, "img"),
                    "proportion", 2.0, "shares", shares, "totalShareNum", shares.size(), "labelPOJOList", a()));
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------- reviews

    static List<JsonObject> goodsComments(Req r, long shareId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.st.comments) {
            if ("goods".equals(str(c, "kind")) && (shareId == 0 || num(c, "targetId") == shareId)) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject commentSummary(Req r, JsonObject g) {
        List<JsonObject> cs = goodsComments(r, num(g, "shareId"));
        // without reviews of its own the goods shows those of its brand
        List<JsonObject> brandCs = goodsComments(r, 0);
        brandCs.removeIf(c -> num(r.st.goods(num(c, "targetId")), "brandId") != num(g, "brandId"));
        JsonArray chosen = new JsonArray();
        for (JsonObject c : page(cs.isEmpty() ? brandCs : cs, 1, 3)) {
            JsonObject u = r.st.users.get(num(c, "userId"));
            chosen.add(o("vipUser", r.st.isVip(u), "userImage", str(u, "userAvatar"), "commentImages", arr(c, "images"), "score", String.valueOf(num(c, "score")),
                    "userName", str(u, "userName"), "commentContent", str(c, "content"), "commentId", num(c, "id")));
        }
        return o("showBrandComment", cs.isEmpty() && !brandCs.isEmpty(), "chosenComments", chosen, "commentGroupId", num(g, "shareId"), "commentCount", cs.size(),
                "brandCommentCount", brandCs.size());
    }

    private static Object commentList(Req r) {
        long shareId = r.l("shareId", 0);
        boolean brand = r.path.startsWith("comment/brand");
        List<JsonObject> cs = goodsComments(r, brand ? 0 : shareId);
        if (brand) {
            // reviews of every goods of the same brand as shareId
            long brandId = num(r.st.goods(shareId), "brandId");
            cs.removeIf(c -> num(r.st.goods(num(c, "targetId")), "brandId") != brandId);
        }
        int limit = r.limit(20);
        JsonObject me = r.user();
        // newest first; the goods' reviews by score first when the app asks for its default sort (sortType 0)
        cs.sort(Comparator.comparing((JsonObject c) -> str(c, "time")).reversed());
        if (!brand && r.i("sortType", 1) == 0) {
            cs.sort(Comparator.comparingLong((JsonObject c) -> num(c, "score")).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(cs, r.page(), limit)) {
            list.add(review(r, me, c));
        }
        // chosen (first page only): the five-star reviews, most liked first, at most 3
        List<JsonObject> best = new ArrayList<>();
        int good = 0;
        for (JsonObject c : cs) {
            good += num(c, "score") >= 4 ? 1 : 0;
            if (num(c, "score") >= 5 && r.page() == 1) {
                best.add(c);
            }
        }
        best.sort(Comparator.comparingInt((JsonObject c) -> useful(r, c)).reversed());
        JsonArray chosen = new JsonArray();
        for (JsonObject c : page(best, 1, 3)) {
            chosen.add(review(r, me, c));
        }
        // the view adds " %" and shows the decimals smaller: "75", "66.7"
        String goodRate = new java.math.BigDecimal(cs.isEmpty() ? 100 : good * 100.0 / cs.size()).setScale(1, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
        JsonObject out = o("page", r.page(), "totalPage", totalPage(cs.size(), limit), "chosenComments", chosen, "newestComments", list, "brandComments", list,
                "commentStatistics", o("goodRateValue", goodRate,
                        "tags", a(o("tagValue", 0, "tagSubValue", 0, "tagName", "全部", "selected", true, "count", cs.size()))));
        return out;
    }

    private static int useful(Req r, JsonObject c) {
        int useful = 0;
        for (String rel : r.st.relations) {
            useful += rel.startsWith("commentZan:") && rel.endsWith(":" + num(c, "id")) ? 1 : 0;
        }
        return useful;
    }

    /** GoodsCommentPOJO of a review. */
    private static JsonObject review(Req r, JsonObject me, JsonObject c) {
        JsonObject u = r.st.users.get(num(c, "userId"));
        JsonObject g = r.st.goods(num(c, "targetId"));
        // the first review, then its follow-ups
        JsonArray comments = a(o("commentTime", str(c, "time"), "commentContent", str(c, "content"), "commentImages", arr(c, "images"), "timeDelay", 0));
        for (JsonElement e : arr(c, "appends")) {
            JsonObject append = e.getAsJsonObject();
            comments.add(o("commentContent", str(append, "content"), "commentImages", arr(append, "commentImages"), "timeDelay", num(append, "timeDelay")));
        }
        return o("commentId", num(c, "id"), "commentGroupId", String.valueOf(num(c, "targetId")), "usefulNum", useful(r, c),
                "isUseful", me != null && r.st.relations.contains("commentZan:" + num(me, "userId") + ":" + num(c, "id")) ? 1 : 0,
                "shareTitle", str(g, "title"), "itemImg", str(g, "img"), "shareId", num(c, "targetId"), "vipUser", r.st.isVip(u),
                "userImage", str(u, "userAvatar"), "userName", str(u, "userName"), "score", String.valueOf(num(c, "score")),
                "skuId", num(c, "skuId"), "sku", str(c, "sku"), "comments", comments);
    }

    /** The sub-order of the user's order (orderNum) with skuId. */
    private static JsonObject boughtItem(Req r) throws ApiError {
        JsonObject order = CartOrderRoutes.myOrder(r);
        for (JsonElement e : arr(order, "items")) {
            if (num(e.getAsJsonObject(), "skuId") == r.l("skuId", 0)) {
                return e.getAsJsonObject();
            }
        }
        throw ShopServer.fail("订单中没有该商品");
    }

    /** A review's sku as text, like the seed's: the bought item's skuMap {"颜色":"灰色","尺码":"42"} as "颜色:灰色 尺码:42". */
    private static String skuText(JsonObject item) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : com.google.gson.JsonParser.parseString(str(item, "skuMap")).getAsJsonObject().entrySet()) {
            text.append(text.length() == 0 ? "" : " ").append(e.getKey()).append(':').append(e.getValue().getAsString());
        }
        return text.toString();
    }

    private static JsonObject myItemComment(Req r, JsonObject item) throws ApiError {
        for (JsonObject c : r.st.comments) {
            if ("goods".equals(str(c, "kind")) && num(c, "subOrderId") == num(item, "id") && num(c, "userId") == r.uid()) {
                return c;
            }
        }
        return null;
    }

    /** A review of a bought item: only after receipt (order finished), once (a repeat updates it), then one follow-up. */
    private static Object addItemComment(Req r) throws ApiError {
        JsonObject order = CartOrderRoutes.myOrder(r);
        if (num(order, "orderStatus") != 5) {
            throw ShopServer.fail("确认收货后才能评价");
        }
        JsonObject item = boughtItem(r);
        String content = r.s("commentContent", "");
        if (content.trim().isEmpty()) {
            throw ShopServer.fail("评价内容不能为空");
        }
        JsonArray images = new JsonArray();
        for (String key : r.s("commentImages", "").split(",")) {
            if (!key.trim().isEmpty()) {
                images.add(o("thumbUrl", r.st.upload.url(key.trim()), "url", r.st.upload.url(key.trim())));
            }
        }
        JsonObject c = myItemComment(r, item);
        if (r.path.endsWith("add_item_recomment.html")) {
            // A follow-up keeps the first review and is listed after it, days counted from the first.
            if (c == null || num(item, "commentStatus") != 1) {
                throw ShopServer.fail(c == null ? "尚未评价" : "已追评");
            }
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(str(c, "time").substring(0, 10)), java.time.LocalDate.now());
            JsonArray appends = arr(c, "appends");
            appends.add(o("content", content.trim(), "commentImages", images, "replyComment", "", "timeDelay", days));
            c.add("appends", appends);
            item.addProperty("commentStatus", 2);
            return "追评成功";
        }
        if (c == null) {
            c = o("id", r.st.nextId(), "kind", "goods", "targetId", num(item, "shareId"), "subOrderId", num(item, "id"), "userId", r.uid(),
                    "skuId", num(item, "skuId"), "sku", skuText(item));
            r.st.comments.add(0, c);
        }
        c.addProperty("content", content.trim());
        c.addProperty("score", Math.round(Double.parseDouble(r.s("commentScore", "5"))));
        c.addProperty("time", ShopState.now());
        c.add("images", images);
        item.addProperty("commentStatus", 1);
        return "评价成功";
    }

    private static Object zanComment(Req r) throws ApiError {
        String key = "commentZan:" + r.uid() + ":" + r.l("commentId", 0);
        if (r.i("zanStatus", 1) == 1) {
            r.st.relations.add(key);
        } else {
            r.st.relations.remove(key);
        }
        return "ok";
    }

    // ------------------------------------------------------------------------------------------- favourites, history

    static String favKind(int type) {
        return type == 2 ? "recommend" : type == 3 ? "post" : type == 4 ? "article" : "goods";
    }

    private static Object favouriteList(Req r) throws ApiError {
        long uid = r.uid();
        int type = r.i("type", 1);
        List<Long> ids = new ArrayList<>(r.st.favs(uid, favKind(type)));
        java.util.Collections.reverse(ids);
        int limit = r.limit(20);
        JsonArray list = new JsonArray();
        for (long id : page(ids, r.page(), limit)) {
            if (type == 1) {
                for (JsonObject g : r.st.all("goods")) {
                    if (num(g, "itemId") == id) {
                        JsonObject c = card(r, g);
                        c.addProperty("favoriteId", id);
                        c.addProperty("isShow", true);
                        list.add(c);
                    }
                }
            } else if (type == 2) {
                JsonObject act = r.st.find("activities", "actId", id);
                if (act != null) {
                    list.add(o("id", id, "favoriteId", id, "title", str(act, "name"), "image", str(act, "img"), "desc", str(act, "content"),
                            "jump", jump(17, "actId", id)));
                }
            } else if (type == 3) {
                for (JsonObject p : r.st.posts) {
                    if (num(p, "id") == id) {
                        list.add(ContentRoutes.post(r, p));
                    }
                }
            } else {
                JsonObject art = r.st.find("articles", "id", id);
                if (art != null) {
                    list.add(ContentRoutes.article(r, art));
                }
            }
        }
        return o("dataList", list, "total", (long) ids.size());
    }

    private static Object updateFavourite(Req r) throws ApiError {
        long uid = r.uid();
        long dataId = r.l("dataId", 0);
        int type = r.i("type", 1);
        if (type == 1) {
            boolean known = false;
            for (JsonObject g : r.st.all("goods")) {
                known |= num(g, "itemId") == dataId;
            }
            if (!known) {
                throw ShopServer.fail("商品不存在");
            }
        }
        if (r.i("isFavorite", 1) == 1) {
            r.st.favs(uid, favKind(type)).add(dataId);
        } else {
            r.st.favs(uid, favKind(type)).remove(dataId);
        }
        return o("isFavorite", r.st.favs(uid, favKind(type)).contains(dataId), "favoriteNum", r.st.favs(uid, favKind(type)).size());
    }

    private static Object batchCancelFavourite(Req r) throws ApiError {
        long uid = r.uid();
        List<Long> ids = r.ids("favoriteIds");
        r.st.favs(uid, favKind(r.i("type", 1))).removeAll(ids);
        return o("count", ids.size());
    }

    /** Removes favourite goods that can no longer be bought (sold out or gone). */
    private static Object clearFavourite(Req r) throws ApiError {
        long uid = r.uid();
        Iterator<Long> it = r.st.favs(uid, "goods").iterator();
        while (it.hasNext()) {
            long itemId = it.next();
            JsonObject found = null;
            for (JsonObject g : r.st.all("goods")) {
                found = num(g, "itemId") == itemId ? g : found;
            }
            if (found == null || soldOut(found)) {
                it.remove();
            }
        }
        return "ok";
    }

    private static Object history(Req r) throws ApiError {
        List<JsonObject> h = r.st.listOf(r.st.history, r.uid());
        int limit = r.limit(10);
        TreeMap<String, JsonArray> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject e : page(h, r.page(), limit)) {
            JsonObject g = r.st.goods(num(e, "shareId"));
            if (g != null) {
                JsonObject c = card(r, g);
                c.addProperty("timestamp", num(e, "time"));
                byDay.computeIfAbsent(ShopState.time(num(e, "time")).substring(0, 10), k -> new JsonArray()).add(c);
            }
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            days.add(o("date", e.getKey(), "list", e.getValue()));
        }
        return o("trackListList", days, "count", h.size());
    }

    private static Object deleteHistory(Req r) throws ApiError {
        List<Long> ids = r.ids("shareIdList");
        r.st.listOf(r.st.history, r.uid()).removeIf(e -> ids.contains(num(e, "shareId")));
        return true;
    }
}
