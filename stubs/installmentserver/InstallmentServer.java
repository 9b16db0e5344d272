// Stand-in for the installment SDK's server (the real one is not available): a small working replacement on
// 127.0.0.1 answering the JSON posts of com.jalrevio.installmentpay (and the shop's order registration, createOrder)
// to <base>/sdk_api/<endpoint> with the fields the SDK reads (retCode "0000" / retMsg and the bean fields). Plain
// JSON: the SDK sends no envelope.
package installmentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Usage: {@code InstallmentServer s = InstallmentServer.start(); LLInstallmentPay.setBaseUrl(s.baseUrl()); ...
 * s.smsCode(orderNo) ... s.stop();}
 * <p>
 * One application per order number: the merchant's server registers the order first (createOrder: its amount,
 * the buyer's phone, the merchant's name); queryApplyInfo opens it (session token, order, plan offers, the cards
 * bound to the buyer's phone; see {@link #bindCard}),
 * uploadIdPhotos and submitPersonInfo complete its two steps, sendSmsCode (only after both) issues a 6-digit
 * code, verifyCode checks it and answers isCreditAvail "0" approved / "1" in review / "2" refused; while in
 * review each pollStatus counts one poll, and after {@link #setReviewPolls} polls the answer becomes "0".
 * fetchResult and queryConfirmInfo answer the granted loan once approved.
 */
public final class InstallmentServer {

    /** One application. */
    public static final class Application {
        public final String orderNo;
        public final String token;
        /** Set when the merchant registers the order (createOrder). */
        public String amount;
        public String traderName;
        public String phone;
        public int periods = 3;
        public boolean photosDone;
        public boolean personInfoDone;
        public JsonObject personInfo;
        public String smsCode;
        public int smsCount;
        /** "" before the code check, then "0" approved, "1" in review, "2" refused. */
        public String status = "";
        public int reviewPolls;
        public int polls;
        public boolean refuse;

        Application(String orderNo, String token) {
            this.orderNo = orderNo;
            this.token = token;
        }
    }

    private final Map<String, Application> byOrder = new HashMap<>();
    private final Map<String, Application> byToken = new HashMap<>();
    /** phone -> bound card {cardNo, bankCode, bankName} */
    private final Map<String, String[]> cards = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String baseUrl;
    private int nextToken = 1;

    private InstallmentServer() {
    }

    /** Starts on a free loopback port. */
    public static InstallmentServer start() {
        try {
            InstallmentServer server = new InstallmentServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.http = http;
            server.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newFixedThreadPool(2));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("installment server did not start", e);
        }
    }

    /** Root to give LLInstallmentPay.setBaseUrl (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The application of an order (created as queryApplyInfo would), for setting it up or asserting on it. */
    public synchronized Application application(String orderNo) {
        Application app = byOrder.get(orderNo);
        if (app == null) {
            app = new Application(orderNo, "llt" + (nextToken++) + "x" + digits(8));
            byOrder.put(orderNo, app);
            byToken.put(app.token, app);
        }
        return app;
    }

    /** The buyer of this phone has bound this bank card (offered as the application's card). */
    public synchronized void bindCard(String phone, String cardNo, String bankCode, String bankName) {
        cards.put(phone, new String[]{cardNo, bankCode, bankName});
    }

    /** The last SMS code issued for an order, or null. */
    public synchronized String smsCode(String orderNo) {
        Application app = byOrder.get(orderNo);
        return app == null ? null : app.smsCode;
    }

    /** How many status polls an order stays in review after a correct code (0: approved at once). */
    public synchronized void setReviewPolls(String orderNo, int polls) {
        application(orderNo).reviewPolls = polls;
    }

    /** The order's application is refused at the code check (or at the end of review). */
    public synchronized void setRefuse(String orderNo, boolean refuse) {
        application(orderNo).refuse = refuse;
    }

    // ------------------------------------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            if (!"POST".equals(ex.getRequestMethod()) || !path.startsWith("/sdk_api/")) {
                send(ex, 404, fail("404", "no such api: " + path));
                return;
            }
            String text = body.toString("UTF-8");
            JsonObject req = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                answer = handle(path.substring("/sdk_api/".length()), req);
            }
        } catch (RuntimeException e) {
            answer = fail("9999", "bad request: " + e.getMessage());
        }
        send(ex, 200, answer);
    }

    private JsonObject handle(String endpoint, JsonObject req) {
        if ("createOrder".equals(endpoint)) {
            String orderNo = str(req, "orderNo");
            if (orderNo.isEmpty() || !str(req, "orderAmt").matches("\\d+(\\.\\d{1,2})?")) return fail("1001", "订单信息不完整");
            Application app = application(orderNo);
            app.amount = new BigDecimal(str(req, "orderAmt")).setScale(2).toPlainString();
            app.phone = str(req, "userPhone");
            app.traderName = str(req, "traderName");
            return ok();
        }
        if ("queryApplyInfo".equals(endpoint)) {
            String orderNo = str(req, "orderNo");
            if (orderNo.isEmpty()) return fail("1001", "订单号不能为空");
            Application app = byOrder.get(orderNo);
            if (app == null || app.amount == null) return fail("1002", "订单未登记，请返回商户重新发起分期");
            return applyInfo(app);
        }
        Application app = byToken.get(str(req, "token"));
        if (app == null) return fail("9001", "会话已失效，请重新申请");
        switch (endpoint) {
            case "uploadIdPhotos":
                if (!isBase64Image(str(req, "frontImageBase64")) || !isBase64Image(str(req, "facialImageBase64"))) {
                    return fail("3001", "请上传身份证照片和本人照片");
                }
                app.photosDone = true;
                return ok();
            case "submitPersonInfo": {
                String phone = str(req, "contactPhoneNum");
                if (!phone.matches("1\\d{10}")) return fail("3002", "联系人手机号码有误");
                if (str(req, "districtCode").length() < 4 || str(req, "detailAddr").length() < 8) return fail("3003", "地址信息不完整");
                for (String key : new String[]{"maritalStatus", "educationBackgroud", "salaryLevel", "contactType", "contactName"}) {
                    if (str(req, key).isEmpty()) return fail("3004", "个人信息不完整");
                }
                app.personInfo = req;
                app.personInfoDone = true;
                return ok();
            }
            case "sendSmsCode":
                if (!app.photosDone || !app.personInfoDone) return fail("4001", "请先完善申请信息");
                app.smsCode = digits(6);
                app.smsCount++;
                return ok();
            case "verifyCode":
                if (app.smsCode == null || !app.smsCode.equals(str(req, "verifyCode"))) return fail("4002", "验证码错误");
                app.smsCode = null;
                app.polls = 0;
                app.status = app.refuse ? "2" : app.reviewPolls > 0 ? "1" : "0";
                return approve(app);
            case "pollStatus":
                if (app.status.isEmpty()) return fail("4003", "申请尚未提交");
                if ("1".equals(app.status)) {
                    app.polls++;
                    if (app.polls >= app.reviewPolls) app.status = app.refuse ? "2" : "0";
                }
                return approve(app);
            case "fetchResult":
            case "queryConfirmInfo":
                if (!"0".equals(app.status)) return fail("4004", "分期尚未审批通过");
                return confirmInfo(app);
            default:
                return fail("404", "no such api: " + endpoint);
        }
    }

    private JsonObject applyInfo(Application app) {
        JsonObject o = ok();
        o.addProperty("token", app.token);
        o.addProperty("orderNo", app.orderNo);
        o.addProperty("oidTraderNo", "LLT0001");
        o.addProperty("oidTraderName", app.traderName);
        o.addProperty("orderAmt", app.amount);
        o.addProperty("isVerify", "0");
        o.addProperty("isHasActivity", "1");
        o.addProperty("queryBeginTime", "1");
        o.addProperty("queryIntervalTime", "1");
        o.addProperty("installmentAgreementUrl", baseUrl + "/agreement/installment.html");
        JsonArray rates = new JsonArray();
        for (int periods : new int[]{3, 6, 12}) {
            JsonObject rate = new JsonObject();
            rate.addProperty("periods", String.valueOf(periods));
            rate.addProperty("rate", "0");
            rate.addProperty("isDefault", periods == app.periods ? "1" : "0");
            rate.addProperty("installmentFee", "0.00");
            rate.addProperty("installmentPrice", perPeriod(app.amount, periods).toPlainString());
            rate.add("repayPlanList", plan(app.amount, periods, false));
            rates.add(rate);
        }
        o.add("rateList", rates);
        JsonArray bound = new JsonArray();
        String[] c = cards.get(app.phone);
        if (c != null) {
            JsonObject card = new JsonObject();
            card.addProperty("cardNo", c[0].substring(0, 4) + "****" + c[0].substring(c[0].length() - 4));
            card.addProperty("bankCode", c[1]);
            card.addProperty("bankName", c[2]);
            card.addProperty("cellPhone", app.phone);
            bound.add(card);
        }
        o.add("bindingInfoList", bound);
        JsonArray banks = new JsonArray();
        for (String[] b : new String[][]{{"01020000", "工商银行"}, {"01030000", "农业银行"}, {"01040000", "中国银行"}, {"01050000", "建设银行"}}) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bankCode", b[0]);
            bank.addProperty("bankName", b[1]);
            banks.add(bank);
        }
        o.add("bankList", banks);
        return o;
    }

    private JsonObject approve(Application app) {
        JsonObject o = ok();
        o.addProperty("isCreditAvail", app.status);
        return o;
    }

    private JsonObject confirmInfo(Application app) {
        JsonObject o = ok();
        o.addProperty("settleDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        o.addProperty("loanAmt", app.amount);
        o.addProperty("bizSerialno", "LLB" + app.orderNo);
        o.addProperty("isHasActivity", "1");
        o.addProperty("riskChnlName", "");
        String[] c = cards.get(app.phone);
        o.addProperty("finChnlName", c == null ? "" : c[2] + "(" + c[0].substring(c[0].length() - 4) + ")");
        o.addProperty("discountAmt", "0.00");
        o.addProperty("oidTraderName", app.traderName);
        o.addProperty("orderAmt", app.amount);
        o.add("repayPlanList", plan(app.amount, app.periods, true));
        return o;
    }

    /** Equal periods, no interest; the last period takes the rounding rest. */
    private JsonArray plan(String amount, int periods, boolean withDeadline) {
        JsonArray list = new JsonArray();
        BigDecimal total = new BigDecimal(amount);
        BigDecimal each = perPeriod(amount, periods);
        Calendar due = Calendar.getInstance();
        for (int i = 1; i <= periods; i++) {
            BigDecimal capital = i < periods ? each : total.subtract(each.multiply(BigDecimal.valueOf(periods - 1)));
            JsonObject p = new JsonObject();
            p.addProperty("period", String.valueOf(i));
            p.addProperty("repayTotalAmt", capital.toPlainString());
            p.addProperty("repayCapitalAmt", capital.toPlainString());
            p.addProperty("repayInterestAmt", "0.00");
            if (withDeadline) {
                due.add(Calendar.MONTH, 1);
                p.addProperty("repayTimeDeadline", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(due.getTime()));
            }
            list.add(p);
        }
        return list;
    }

    private static BigDecimal perPeriod(String amount, int periods) {
        return new BigDecimal(amount).divide(BigDecimal.valueOf(periods), 2, RoundingMode.DOWN);
    }

    private static boolean isBase64Image(String value) {
        if (value.isEmpty()) return false;
        try {
            return Base64.getMimeDecoder().decode(value).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", "0000");
        o.addProperty("retMsg", "success");
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retMsg", msg);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
