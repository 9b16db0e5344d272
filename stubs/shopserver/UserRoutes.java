// Stand-in for the shop's API server: account routes (SMS-code login/register, user info, profile, phone
// binding, addresses, real-name records, coupons, VIP, income and withdrawal).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;

import static shopserver.ShopServer.J.a;
import static shopserver.ShopServer.J.bool;
import static shopserver.ShopServer.J.dbl;
import static shopserver.ShopServer.J.money;
import static shopserver.ShopServer.J.num;
import static shopserver.ShopServer.J.o;
import static shopserver.ShopServer.J.page;
import static shopserver.ShopServer.J.str;

/**
 * Registers account request handlers on the ShopServer: phone login uses a six-digit code that
 * verifyMobile puts in the shared smsCodes map and checkCode later compares, so a code must be
 * fetched before login or phone binding, and codeLogin removes it after use. session opens a
 * token, sets it as a cookie and returns userInfo, creating the user for an unknown phone. User
 * records and the per-user address, real-name, coupon and income lists come from r.st and are
 * changed in place. A coupon is claimed at most once per seed config and is set to status 3 when a
 * listing finds its end time has passed.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ShopServer s) {
        // login
        s.on("verify_mobile.html", UserRoutes::verifyMobile);
        s.on("login/code_login_or_register.html", r -> codeLogin(r, r.s("phone", r.s("mobile"))));
        s.on("register.html", r -> codeLogin(r, r.s("userPhone", r.s("mobile"))));
        s.on("login/wx_login.html", r -> thirdLogin(r, "wx", r.s("wxUnionId", r.s("wxOpenId"))));
        s.on("login/qq_login.html", r -> thirdLogin(r, "qq", r.s("qqOpenId")));
        s.on("user/info/get_user_info.html", r -> userInfo(r, r.login(), false));
        s.on("user/info/get_user_info_and_resource.html", UserRoutes::userCenter);
        s.on("user_info.html?op=editInfo", UserRoutes::editInfo);
        s.on("user_info.html?op=editPassword", r -> {
            JsonObject u = r.login();
            String pw = r.s("newPassword");
            if (pw == null || pw.length() < 6 || !pw.equals(r.s("repeatPassword", pw))) {
                throw ShopServer.fail("两次输入的密码不一致或少于6位");
            }
            if (!str(u, "password").isEmpty() && !str(u, "password").equals(r.s("oldPassword", ""))) {
                throw ShopServer.fail("原密码错误");
            }
            u.addProperty("password", pw);
            return "ok";
        });
        // an upload token for the photo upload stand-in, for the file key asked for (any key without one)
        s.on("user_info.html?op=1", r -> {
            r.login();
            return r.st.upload.token(r.s("fileKey"));
        });
        s.on("user/info/bind_phone.html", r -> {
            JsonObject u = r.login();
            String phone = r.s("phone", r.s("mobile"));
            checkCode(r, phone);
            JsonObject other = r.st.userByPhone(phone);
            if (other != null && other != u) {
                throw ShopServer.fail("该手机号已绑定其他账号");
            }
            u.addProperty("userPhone", phone);
            return true;
        });
        s.on("user/info/check_phone.html", r -> {
            // type 1: value is the SMS code sent to the current phone; type 2: value is the password
            JsonObject u = r.login();
            String value = r.s("value", r.s("code"));
            boolean ok = r.i("type", 1) == 2 ? !str(u, "password").isEmpty() && str(u, "password").equals(value)
                    : value != null && value.equals(r.st.smsCodes.get(str(u, "userPhone")));
            if (!ok) {
                throw r.i("type", 1) == 2 ? ShopServer.fail("密码错误") : new ApiError("ERR_VERIFY_CODE", "验证码错误");
            }
            r.st.smsCodes.remove(str(u, "userPhone"));
            return userCenter(r);
        });
        s.on("user/info/bind_third_account.html", r -> {
            JsonObject u = r.login();
            String type = r.i("type", 1) == 1 ? "wx" : "qq";
            String id = "wx".equals(type) ? r.s("wxUnionId", r.s("wxOpenId")) : r.s("qqOpenId");
            if (id == null) {
                throw ShopServer.fail("授权失败");
            }
            u.addProperty(type + "Id", id);
            return "ok";
        });
        s.on("user/info/cancel_bind_third_account.html", r -> {
            r.login().remove(r.i("type", 1) == 1 ? "wxId" : "qqId");
            return "ok";
        });
        // MOYU login: the shop registers the user with the customer service (its MOYU id is the shop user id)
        s.on("login/login_mo_yu.html", r -> {
            JsonObject u = r.login();
            u.addProperty("moyuUserId", num(u, "userId"));
            return o("userId", num(u, "moyuUserId"), "isBlackList", a());
        });

        // addresses
        s.on("address.html?op=list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject addr : r.st.listOf(r.st.addresses, r.uid())) {
                out.add(addressJson(addr));
            }
            return out;
        });
        s.on("address.html?op=get", r -> {
            JsonObject addr = defaultAddress(r, r.uid());
            return addr == null ? null : addressJson(addr);
        });
        s.on("address.html?op=insert", r -> saveAddress(r, null));
        s.on("address.html?op=edit", r -> {
            JsonObject addr = address(r, r.uid(), r.l("addressId", 0));
            if (addr == null) {
                throw ShopServer.fail("地址不存在");
            }
            return saveAddress(r, addr);
        });
        s.on("address.html?op=delete", r -> {
            List<JsonObject> list = r.st.listOf(r.st.addresses, r.uid());
            long id = r.l("addressId", 0);
            if (!list.removeIf(a -> num(a, "addressId") == id)) {
                throw ShopServer.fail("地址不存在");
            }
            if (!list.isEmpty() && defaultAddress(r, r.uid()) == null) {
                list.get(0).addProperty("defaultAddress", true);
            }
            return "ok";
        });
        s.on("address.html?op=setDefault", r -> {
            JsonObject addr = address(r, r.uid(), r.l("addressId", 0));
            if (addr == null) {
                throw ShopServer.fail("地址不存在");
            }
            for (JsonObject each : r.st.listOf(r.st.addresses, r.uid())) {
                each.addProperty("defaultAddress", each == addr);
            }
            return "ok";
        });
        s.on("user/info/auto_address.html", UserRoutes::autoAddress);

        // real names
        s.on("user/realname/real_name_list.html", UserRoutes::realNameList);
        s.on("user/realname/real_name_list", UserRoutes::realNameList);
        s.on("user/realname/get_real_name.html", r -> realName(r));
        s.on("user/realname/add_real_name.html", r -> saveRealName(r, null));
        s.on("user/realname/update_real_name.html", r -> saveRealName(r, realName(r)));
        s.on("user/realname/del_real_name.html", r -> {
            JsonObject rn = realName(r);
            r.st.listOf(r.st.realNames, r.uid()).remove(rn);
            return "ok";
        });
        s.on("user/realname/update_selected.html", r -> {
            JsonObject rn = realName(r);
            for (JsonObject each : r.st.listOf(r.st.realNames, r.uid())) {
                each.addProperty("selected", each == rn ? 1 : 0);
            }
            return "ok";
        });

        // coupons
        s.on("coupon/coupon.html", UserRoutes::couponList);
        s.on("coupon.html?op=list", UserRoutes::couponList);
        s.on("coupon/check_coupon.html", r -> {
            long id = r.l("id", 0);
            for (JsonObject c : r.st.listOf(r.st.userCoupons, r.uid())) {
                if (num(c, "id") == id || num(c, "couponId") == id) {
                    if (num(c, "status") != 1) {
                        throw ShopServer.fail("优惠券已使用或已过期");
                    }
                    return couponJson(c);
                }
            }
            throw ShopServer.fail("优惠券不存在");
        });
        s.on("item/item_share_ticket.html", UserRoutes::goodsTickets);
        s.on("item/item_send_ticket.html", r -> {
            claim(r, r.l("ticketConfigId", r.l("id", 0)));
            return "领取成功";
        });
        s.on("coupon/get_item_coupon.html", r -> {
            claim(r, r.l("configId", 0));
            return "领取成功";
        });
        s.on("coupon/quick_coupon.html", r -> {
            claim(r, r.l("id", 0));
            return GoodsRoutes.jump(99);
        });
        s.on("user/favocode/act_favo_code.html", r -> {
            String code = r.s("favoCode", "");
            for (JsonObject c : r.st.all("coupons")) {
                if (code.equalsIgnoreCase(str(c, "code"))) {
                    claim(r, num(c, "id"));
                    return o("alterMsg1", "兑换成功", "alterMsg2", str(c, "title") + " 已放入你的账户");
                }
            }
            throw ShopServer.fail("兑换码无效");
        });

        // VIP
        s.on("vip/get_vip_info.html", r -> {
            JsonObject u = r.login();
            boolean vip = r.st.isVip(u);
            long left = Math.max(0, num(u, "vipEnd") - System.currentTimeMillis());
            return o("vip", vip, "days", (int) (left / (24L * 3600 * 1000)), "expirationDate", vip ? ShopState.time(num(u, "vipEnd")).substring(0, 10) : "",
                    "notice", vip && left < 7L * 24 * 3600 * 1000 ? "会员即将到期" : "", "headImage", r.base() + "img/vip_head.png", "headImageProportion", 2.0,
                    "bodyImage", r.base() + "img/vip_body.png", "bodyImageProportion", 1.0, "strategyUrl", r.base() + "h5/#/vip/strategy",
                    "userProtocolUrl", r.base() + "h5/#/vip/protocol");
        });
        s.on("vip/get_vip_package.html", r -> {
            JsonArray packages = new JsonArray();
            for (JsonObject p : r.st.all("vipPackages")) {
                packages.add(o("vipType", num(p, "id"), "price", money(dbl(p, "price")), "vipInfo", str(p, "name") + " " + num(p, "days") + "天"));
            }
            return o("vipPackageList", packages, "vipEquityList", a(o("image", r.base() + "img/vip_eq.png", "imageProportion", 1.0,
                    "firstTitle", "会员价", "secondTitle", "全场95折")), "headImage", r.base() + "img/vip_head.png", "headImageProportion", 2.0,
                    "userProtocolUrl", r.base() + "h5/#/vip/protocol");
        });
        s.on("vip/order/vip_order_create.html", r -> {
            JsonObject u = r.login();
            JsonObject pkg = r.st.find("vipPackages", "id", r.l("vipType", 0));
            if (pkg == null) {
                throw ShopServer.fail("会员套餐不存在");
            }
            String num = "V" + ShopState.time(System.currentTimeMillis()).replaceAll("\\D", "").substring(2) + r.st.randomDigits(4);
            r.st.vipOrders.add(o("vipOrderNum", num, "userId", num(u, "userId"), "packageId", num(pkg, "id"), "price", dbl(pkg, "price"), "paid", false,
                    "createTime", ShopState.now()));
            return o("vipOrderNum", num, "price", dbl(pkg, "price"), "supportPayTypeList", CartOrderRoutes.PAY_TYPES);
        });

        // income
        s.on("income/query_income.html", r -> {
            JsonObject u = r.login();
            double withdrawing = 0;
            double pre = 0;
            for (JsonObject rec : r.st.listOf(r.st.incomes, num(u, "userId"))) {
                withdrawing += "withdraw".equals(str(rec, "type")) && !bool(rec, "done") ? -dbl(rec, "amount") : 0;
                pre += !"withdraw".equals(str(rec, "type")) && !bool(rec, "done") ? dbl(rec, "amount") : 0;
            }
            return o("preIncome", ShopServer.J.cents(pre), "remainingSum", dbl(u, "incomeBalance"), "withdrawingDeposit", withdrawing, "depositRule", "满50元可提现");
        });
        s.on("income/income_list.html", r -> {
            // incomes only (withdrawals are not listed): cashType 1 预估收益 (not yet arrived), 2 已到账收益 (done)
            JsonObject u = r.login();
            int cashType = r.i("cashType", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rec : r.st.listOf(r.st.incomes, num(u, "userId"))) {
                if (!"withdraw".equals(str(rec, "type")) && (cashType == 0 || (bool(rec, "done") ? 2 : 1) == cashType)) {
                    found.add(rec);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject rec : page(found, r.page(), r.limit(20))) {
                out.add(o("userAvatar", str(u, "userAvatar"), "userNick", str(u, "userName"), "orderFeeName", "订单金额",
                        "orderFee", dbl(rec, rec.has("orderFee") ? "orderFee" : "amount"), "incomeStatusDescName", bool(rec, "done") ? "已到账收益" : "预估收益",
                        "incomeStatusDesc", bool(rec, "done") ? "已到账" : "待到账", "amount", (int) Math.round(dbl(rec, "amount"))));
            }
            return out;
        });
        s.on("income/withdraw_income.html", r -> {
            JsonObject u = r.login();
            double cash = Double.parseDouble(r.s("cash", "0"));
            if (cash < 50 || cash > dbl(u, "incomeBalance")) {
                throw ShopServer.fail(cash < 50 ? "满50元可提现" : "余额不足");
            }
            if (r.s("account") == null && !u.has("wxWithdrawId")) {
                throw ShopServer.fail("请填写提现账户");
            }
            u.addProperty("incomeBalance", ShopServer.J.cents(dbl(u, "incomeBalance") - cash));
            r.st.listOf(r.st.incomes, num(u, "userId")).add(0, o("id", r.st.nextId(), "type", "withdraw", "amount", -cash, "title", "提现",
                    "time", ShopState.now(), "account", r.s("account", "wx"), "done", false));
            return "提现申请已提交";
        });
        s.on("wx_withdraw_bind.html", r -> {
            JsonObject u = r.login();
            String id = r.s("wxUnionId", r.s("wxOpenId"));
            if (id == null) {
                throw ShopServer.fail("微信授权失败");
            }
            u.addProperty("wxWithdrawId", id);
            return "绑定成功";
        });
        // one-key login: the carriers' service says whose phone the access token is; that phone logs in (or registers)
        s.on("login/flash_login.html", r -> {
            JsonObject answer = callService(r.st.carrierLoginUrl + "server/mobile", o("accessToken", r.s("accessToken", "")));
            String phone = str(answer, "mobile");
            if (num(answer, "code") != 0 || phone == null) {
                throw ShopServer.fail("一键登录失败，请使用验证码登录");
            }
            JsonObject u = r.st.userByPhone(phone);
            return session(r, u == null ? r.st.newUser(phone) : u, u == null);
        });
    }

    /** Posts JSON to another stand-in service (server to server); its JSON answer, or code -1 when it can't be reached. */
    static JsonObject callService(String url, JsonObject body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException | RuntimeException e) {
            return o("code", -1, "retCode", "-1", "msg", String.valueOf(e));
        }
    }

    // ------------------------------------------------------------------------------------------- login

    private static Object verifyMobile(Req r) throws ApiError {
        String phone = r.s("mobile", r.s("phone"));
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw ShopServer.fail("请输入正确的手机号");
        }
        String op = r.s("op", "fetch");
        if ("verify".equals(op)) {
            checkCode(r, phone);
            return o("isRegister", r.st.userByPhone(phone) == null ? 0 : 1, "time", 0);
        }
        if ("bindPhone".equals(op)) {
            JsonObject other = r.st.userByPhone(phone);
            if (other != null && other != r.user()) {
                throw ShopServer.fail("该手机号已绑定其他账号");
            }
        }
        String code = r.st.randomDigits(6);
        r.st.smsCodes.put(phone, code);
        return o("isRegister", r.st.userByPhone(phone) == null ? 0 : 1, "time", 60);
    }

    private static void checkCode(Req r, String phone) throws ApiError {
        String code = r.s("code");
        if (phone == null || code == null || !code.equals(r.st.smsCodes.get(phone))) {
            throw new ApiError("ERR_VERIFY_CODE", "验证码错误");
        }
    }

    /** Logs in (registering a new phone) with the SMS code; the code is used up. */
    private static Object codeLogin(Req r, String phone) throws ApiError {
        checkCode(r, phone);
        r.st.smsCodes.remove(phone);
        JsonObject u = r.st.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = r.st.newUser(phone);
        }
        return session(r, u, isNew);
    }

    /** Third-party login: a known account logs in; an unknown one answers NEED_MOBILE (bind a phone, with the code). */
    private static Object thirdLogin(Req r, String type, String thirdId) throws ApiError {
        if (thirdId == null) {
            throw ShopServer.fail("授权失败");
        }
        for (JsonObject u : r.st.users.values()) {
            if (thirdId.equals(str(u, type + "Id"))) {
                return session(r, u, false);
            }
        }
        String mobile = r.s("mobile");
        if (mobile == null) {
            r.reply("NEED_MOBILE", "请绑定手机号");
            return o("isRegister", 0, "userId", -1);
        }
        checkCode(r, mobile);
        r.st.smsCodes.remove(mobile);
        JsonObject u = r.st.userByPhone(mobile);
        boolean isNew = u == null;
        if (isNew) {
            u = r.st.newUser(mobile);
        }
        u.addProperty(type + "Id", thirdId);
        return session(r, u, isNew);
    }

    private static JsonObject session(Req r, JsonObject u, boolean isNew) {
        String token = r.st.openSession(num(u, "userId"));
        r.setCookie = "token=" + token + "; Path=/";
        JsonObject info = userInfo(r, u, isNew);
        info.addProperty("token", token);
        String host = r.base().replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
        info.add("cookie", a(o("name", "token", "value", token, "domain", host, "path", "/", "maxAge", 30 * 24 * 3600),
                o("name", "userId", "value", String.valueOf(num(u, "userId")), "domain", host, "path", "/", "maxAge", 30 * 24 * 3600)));
        if (isNew) {
            u.addProperty("newPeople", true);
        }
        return info;
    }

    /** UserInfoPOJO of a user (no token). */
    static JsonObject userInfo(Req r, JsonObject u, boolean isNew) {
        return o("userId", num(u, "userId"), "userPhone", str(u, "userPhone"), "userName", str(u, "userName"), "userAvatar", str(u, "userAvatar"),
                "userSex", num(u, "userSex"), "userBirthday", str(u, "userBirthday"), "summary", str(u, "summary"), "userScore", num(u, "userScore"),
                "isRegister", isNew ? 1 : 0, "newPeople", bool(u, "newPeople"), "bindWX", u.has("wxId"), "bindQQ", u.has("qqId"),
                "wxNickname", u.has("wxId") ? "微信用户" : "", "qqNickname", u.has("qqId") ? "QQ用户" : "", "userLabelList", a(),
                "moyuUserId", u.has("moyuUserId") ? num(u, "moyuUserId") : 0, "inivtationCode", str(u, "inivtationCode"), "phoneUser", str(u, "userPhone") != null,
                "msgAlter", "", "disableCustomerService", false, "phoneCheckTypeList", a());
    }

    private static Object userCenter(Req r) throws ApiError {
        JsonObject u = r.login();
        long uid = num(u, "userId");
        int cartNum = 0;
        for (JsonObject l : r.st.listOf(r.st.carts, uid)) {
            cartNum += (int) num(l, "buyNum");
        }
        int coupons = 0;
        for (JsonObject c : r.st.listOf(r.st.userCoupons, uid)) {
            coupons += num(c, "status") == 1 ? 1 : 0;
        }
        return o("userInfo", userInfo(r, u, false), "cartNum", cartNum, "collectionNum", r.st.favs(uid, "goods").size(), "pugNum", 0,
                "couponNum", coupons, "newVersion", "5.8.9", "newV", 200, "appDownloadUrl", "", "backgroundColor", "#ffffff",
                "orderResource", o("adLinks", a()), "serviceResource", o("adLinks", a()));
    }

    private static Object editInfo(Req r) throws ApiError {
        JsonObject u = r.login();
        String name = r.s("userName");
        if (name != null) {
            if (name.trim().isEmpty() || name.length() > 20) {
                throw ShopServer.fail("昵称需为1-20个字");
            }
            u.addProperty("userName", name.trim());
        }
        if (r.s("userSex") != null) {
            u.addProperty("userSex", r.i("userSex", 0));
        }
        for (String k : new String[]{"summary", "userAvatar"}) {
            if (r.s(k) != null) {
                u.addProperty(k, "userAvatar".equals(k) ? r.st.upload.url(r.s(k)) : r.s(k));
            }
        }
        if (r.s("birthday") != null) {
            u.addProperty("userBirthday", r.s("birthday"));
        }
        return userInfo(r, u, false);
    }

    // ------------------------------------------------------------------------------------------- addresses

    static JsonObject address(Req r, long uid, long addressId) {
        for (JsonObject a : r.st.listOf(r.st.addresses, uid)) {
            if (num(a, "addressId") == addressId) {
                return a;
            }
        }
        return null;
    }

    static JsonObject defaultAddress(Req r, long uid) {
        for (JsonObject a : r.st.listOf(r.st.addresses, uid)) {
            if (bool(a, "defaultAddress")) {
                return a;
            }
        }
        return null;
    }

    static JsonObject addressJson(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.addProperty("checked", bool(a, "defaultAddress"));
        return out;
    }

    private static Object saveAddress(Req r, JsonObject addr) throws ApiError {
        long uid = r.uid();
        String name = r.s("name");
        String phone = r.s("phone");
        String detail = r.s("address");
        if (name == null || phone == null || detail == null || r.s("province") == null) {
            throw ShopServer.fail("请填写完整的收货信息");
        }
        if (!phone.matches("1\\d{10}")) {
            throw ShopServer.fail("请输入正确的手机号");
        }
        List<JsonObject> list = r.st.listOf(r.st.addresses, uid);
        if (addr == null) {
            addr = ShopServer.J.o("addressId", r.st.nextId());
            list.add(0, addr);
        }
        addr.addProperty("name", name);
        addr.addProperty("phone", phone);
        addr.addProperty("addressDetail", detail);
        addr.addProperty("province", r.s("province"));
        addr.addProperty("city", r.s("city", ""));
        addr.addProperty("country", r.s("country", ""));
        addr.addProperty("idcardNum", r.s("idcardNum", ""));
        addr.addProperty("idCartFront", r.st.upload.url(r.s("idCartFront", "")));
        addr.addProperty("idCartBack", r.st.upload.url(r.s("idCartBack", "")));
        boolean makeDefault = r.i("isDefault", 0) == 1 || list.size() == 1;
        for (JsonObject each : list) {
            if (makeDefault) {
                each.addProperty("defaultAddress", each == addr);
            } else if (!each.has("defaultAddress")) {
                each.addProperty("defaultAddress", false);
            }
        }
        return addressJson(addr);
    }

    /** Splits pasted text "name phone province city district detail" using the area table. */
    private static Object autoAddress(Req r) {
        String text = r.s("addressInfo", "");
        java.util.regex.Matcher phone = java.util.regex.Pattern.compile("1\\d{10}").matcher(text);
        String ph = phone.find() ? phone.group() : "";
        String rest = text.replace(ph, " ");
        String province = "", city = "", district = "";
        for (JsonElement p : ShopServer.J.arr(r.st.seed, "area")) {
            JsonObject po = p.getAsJsonObject();
            if (rest.contains(str(po, "name")) || rest.contains(str(po, "name").replaceAll("[省市]$", ""))) {
                province = str(po, "name");
                for (JsonElement c : ShopServer.J.arr(po, "city")) {
                    JsonObject co = c.getAsJsonObject();
                    if (rest.contains(str(co, "name")) || rest.contains(str(co, "name").replaceAll("市$", ""))) {
                        city = str(co, "name");
                        for (JsonElement d : ShopServer.J.arr(co, "area")) {
                            district = rest.contains(d.getAsString()) ? d.getAsString() : district;
                        }
                    }
                }
            }
        }
        String detail = rest;
        for (String part : new String[]{province, city, district}) {
            if (!part.isEmpty()) {
                detail = detail.replace(part, " ");
            }
        }
        String[] words = detail.trim().split("[\\s,，]+");
        String name = "";
        StringBuilder addr = new StringBuilder();
        for (String w : words) {
            if (name.isEmpty() && w.length() <= 4 && !w.isEmpty()) {
                name = w;
            } else {
                addr.append(w);
            }
        }
        return o("name", name, "phone", ph, "province", province, "city", city, "country", district, "address", addr.toString());
    }

    // ------------------------------------------------------------------------------------------- real names

    private static Object realNameList(Req r) throws ApiError {
        JsonArray out = new JsonArray();
        for (JsonObject rn : r.st.listOf(r.st.realNames, r.uid())) {
            out.add(rn.deepCopy());
        }
        return out;
    }

    private static JsonObject realName(Req r) throws ApiError {
        long id = r.l("id", 0);
        for (JsonObject rn : r.st.listOf(r.st.realNames, r.uid())) {
            if (num(rn, "id") == id) {
                return rn;
            }
        }
        throw ShopServer.fail("实名信息不存在");
    }

    private static Object saveRealName(Req r, JsonObject rn) throws ApiError {
        List<JsonObject> list = r.st.listOf(r.st.realNames, r.uid());
        String name = r.s("name");
        String idCard = r.s("idCardNum");
        if (name == null || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            throw ShopServer.fail("请填写正确的姓名和身份证号");
        }
        if (rn == null) {
            rn = o("id", r.st.nextId(), "selected", list.isEmpty() ? 1 : 0);
            list.add(rn);
        }
        rn.addProperty("name", name);
        rn.addProperty("idCard", idCard);
        rn.addProperty("phone", r.s("phone", ""));
        rn.addProperty("idCardFront", r.st.upload.url(r.s("idCardFront", "")));
        rn.addProperty("idCardBack", r.st.upload.url(r.s("idCardBack", "")));
        return rn.deepCopy();
    }

    // ------------------------------------------------------------------------------------------- coupons

    static JsonObject couponJson(JsonObject c) {
        return o("id", num(c, "id"), "couponNum", str(c, "title"), "couponValue", num(c, "value"), "status", num(c, "status"),
                "startTime", str(c, "startTime"), "endTime", str(c, "endTime"), "priceLimitTip", "满" + num(c, "minPrice") + "元可用",
                "useTimeTips", str(c, "startTime").substring(0, 10) + " 至 " + str(c, "endTime").substring(0, 10), "shareLimitTip", "全场通用",
                "willOverdue", false, "couponLabel", o("imgUrl", "", "proportion", 1));
    }

    /** Moves the user's coupons past their end time to "expired". */
    private static List<JsonObject> coupons(Req r, long uid) {
        String now = ShopState.now();
        List<JsonObject> list = r.st.listOf(r.st.userCoupons, uid);
        for (JsonObject c : list) {
            if (num(c, "status") == 1 && str(c, "endTime").compareTo(now) < 0) {
                c.addProperty("status", 3);
            }
        }
        return list;
    }

    private static Object couponList(Req r) throws ApiError {
        long uid = r.uid();
        int type = r.i("listType", 1);
        int[] counts = new int[4];
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : coupons(r, uid)) {
            counts[(int) num(c, "status")]++;
            if (num(c, "status") == type) {
                found.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(found, r.page(), r.limit(20))) {
            list.add(couponJson(c));
        }
        return o("unusedAmount", counts[1], "usedAmount", counts[2], "overdueAmount", counts[3], "couponList", list);
    }

    /** Gives the user a coupon of the seed's coupon config (once per config). */
    private static JsonObject claim(Req r, long configId) throws ApiError {
        long uid = r.uid();
        JsonObject cfg = r.st.find("coupons", "id", configId);
        if (cfg == null) {
            throw ShopServer.fail("优惠券不存在");
        }
        for (JsonObject c : r.st.listOf(r.st.userCoupons, uid)) {
            if (num(c, "couponId") == configId) {
                throw ShopServer.fail("已领取过该优惠券");
            }
        }
        long now = System.currentTimeMillis();
        JsonObject c = o("id", r.st.nextId(), "couponId", configId, "title", str(cfg, "title"), "value", num(cfg, "value"),
                "minPrice", num(cfg, "minPrice"), "status", 1, "startTime", ShopState.time(now),
                "endTime", ShopState.time(now + num(cfg, "days") * 24L * 3600 * 1000));
        r.st.listOf(r.st.userCoupons, uid).add(0, c);
        return c;
    }

    private static Object goodsTickets(Req r) throws ApiError {
        GoodsRoutes.goodsOf(r);
        JsonObject u = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject cfg : r.st.all("coupons")) {
            boolean received = false;
            if (u != null) {
                for (JsonObject c : r.st.listOf(r.st.userCoupons, num(u, "userId"))) {
                    received |= num(c, "couponId") == num(cfg, "id");
                }
            }
            list.add(o("id", String.valueOf(num(cfg, "id")), "ticketConfigDO", o("id", num(cfg, "id")), "received", received,
                    "couponValue", String.valueOf(num(cfg, "value")), "priceLimitTip", "满" + num(cfg, "minPrice") + "元可用", "couponNum", str(cfg, "title"),
                    "startTime", ShopState.now().substring(0, 10), "endTime", "领取后" + num(cfg, "days") + "天内有效"));
        }
        return o("allTicketUrl", r.base() + "h5/#/coupon", "itemDetailAllCouponList", list);
    }
}
