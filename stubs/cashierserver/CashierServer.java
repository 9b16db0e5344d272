// Stand-in for the cashier API behind com.tellevik.upbc.cashier (the real one is not available): a plain loopback
// server answering the plug-in's JSON posts to <host>/cashier/query and /cashier/pay from a table of bills.
package cashierserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Usage: {@code CashierServer s = CashierServer.start(); s.addBill("B1001", "某商户", "58.50", "订单 B1001", "CUPPAY");
 * request.chnlUrl = s.payLink("B1001"); ... s.stop();}
 * <p>
 * query answers the bill (retCode "00000", tradeStatus "02" awaiting payment / "00" paid, merchant, amount, subject,
 * the offered merPayTypes in order); pay answers the pay data of an offered type and leaves the bill awaiting payment:
 * a bill is paid only when the test calls {@link #markPaid}. An unknown bill answers retCode "10001".
 */
public final class CashierServer {

    /** One bill. */
    public static final class Bill {
        public final String billNo;
        public final String merchant;
        public final String amount;
        public final String subject;
        public final List<String> payTypes = new ArrayList<>();
        /** "02" awaiting payment, "00" paid. */
        public String status = "02";
        public int payAttempts;

        Bill(String billNo, String merchant, String amount, String subject) {
            this.billNo = billNo;
            this.merchant = merchant;
            this.amount = amount;
            this.subject = subject;
        }
    }

    private final Map<String, Bill> bills = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;
    private String baseUrl;

    private CashierServer() {
    }

    /** Starts on a free loopback port. */
    public static CashierServer start() {
        try {
            CashierServer server = new CashierServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.http = http;
            server.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            http.createContext("/cashier/", server::serve);
            http.setExecutor(Executors.newFixedThreadPool(2));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cashier server did not start", e);
        }
    }

    /** Root (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The bill's pay link, as the merchant hands it to the plug-in (TellevikPayRequest.chnlUrl). */
    public String payLink(String billNo) {
        return baseUrl + "/p/link?billNo=" + billNo;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Puts a bill awaiting payment in the table, offering the given merPayTypes (WXPAY, ALIPAY, CUPPAY) in that order. */
    public synchronized Bill addBill(String billNo, String merchant, String amount, String subject, String... payTypes) {
        Bill bill = new Bill(billNo, merchant, amount, subject);
        for (String type : payTypes) {
            bill.payTypes.add(type);
        }
        bills.put(billNo, bill);
        return bill;
    }

    /** The only way a bill becomes paid. */
    public synchronized boolean markPaid(String billNo) {
        Bill bill = bills.get(billNo);
        if (bill == null) return false;
        bill.status = "00";
        return true;
    }

    public synchronized Bill bill(String billNo) {
        return bills.get(billNo);
    }

    /** The calls received, each as "path body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String path = ex.getRequestURI().getPath();
        String text = body.toString("UTF-8");
        JSONObject answer;
        synchronized (this) {
            requests.add(path + " " + text);
            try {
                answer = handle(path.substring("/cashier/".length()), text.trim().isEmpty() ? new JSONObject() : new JSONObject(text));
            } catch (Exception e) {
                answer = null;
            }
        }
        byte[] bytes = (answer == null ? "{\"retCode\":\"99999\",\"retMsg\":\"请求有误\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(answer == null ? 400 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject handle(String endpoint, JSONObject req) throws Exception {
        Bill bill = bills.get(req.optString("billNo"));
        if (bill == null) return result("10001", "订单不存在");
        switch (endpoint) {
            case "query": {
                JSONArray types = new JSONArray();
                for (int i = 0; i < bill.payTypes.size(); i++) {
                    types.put(new JSONObject().put("merPayType", bill.payTypes.get(i)).put("seq", i + 1));
                }
                return result("00000", "成功").put("tradeStatus", bill.status).put("busiMerName", bill.merchant).put("trxCurr", "CNY")
                        .put("quickAmt", bill.amount).put("subject", bill.subject).put("ordrDesc", "").put("merPayTypeDtl", types);
            }
            case "pay": {
                if (!"02".equals(bill.status)) return result("10002", "订单已支付");
                String type = req.optString("merPayType");
                if (!bill.payTypes.contains(type)) return result("10003", "支付方式未开通");
                bill.payAttempts++;
                String prepayId = "tn" + bill.billNo + "-" + bill.payAttempts;
                return result("00000", "成功").put("wcPayData", new JSONObject().put("prepayId", prepayId).put("nonceStr", prepayId)
                        .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "unsigned").put("pkg", "Sign=" + type)
                        .put("msgType", type).put("miniuser", "").put("minipath", "").put("appScheme", ""));
            }
            default:
                return null;
        }
    }

    private static JSONObject result(String code, String msg) throws Exception {
        return new JSONObject().put("retCode", code).put("retMsg", msg);
    }
}
