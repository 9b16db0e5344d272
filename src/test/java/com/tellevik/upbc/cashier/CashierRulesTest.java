/*
 * Tests the cashier plugin against a loopback HttpServer that each test starts and the After
 * method stops. Each payment goes through TellevikPayPlugin.sendPayRequest with a Host activity
 * that records every result as "STATUS: message". The HTTP calls answer on other threads, so the
 * test sleeps and drains the main looper until a result arrives. The server logs each request's
 * path and body into requests, so tests can assert which calls were made, and it picks its answer
 * by billNo.
 */
package com.tellevik.upbc.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tellevik.upbc.cashier.layout.PayTypeItemView;
import com.tellevik.upbc.cashier.pay.model.PayOrder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rules under the cashier job: the bill link gives the API root and the request fields, every error of the bill
 * query ends in one FAILURE without a payment, pay types are ordered by the server's seq and folded after two,
 * a channel chosen by the merchant skips the query, and a second pay tap within a second starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierRulesTest {

    /**
     * The activity the plugin reports to; results keeps every callback, so a second result would
     * show as a second entry.
     */
    public static class Host extends Activity implements TellevikPayListener {
        final List<String> results = new ArrayList<>();

        @Override
        public void onTellevikPayResult(TellevikPayResult payResult, String msg) {
            results.add(payResult.getStatus() + ": " + msg);
        }
    }

    private HttpServer server;
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @After
    public void stop() {
        // A test may already have stopped the server and set it to null.
        if (server != null) server.stop(0);
    }

    @Test
    public void billLinkGivesApiRootAndDecodedParams() throws Exception {
        PayOrder order = new PayOrder();
        // The API root is built from the link's scheme, host and port plus /cashier, and the path
        // is dropped. The params come from the query, with %2B and %3D decoded to + and =.
        order.setChnlUrl("https://pay.example:8443/p/link?billNo=B7&sign=a%2Bb%3D");
        assertEquals("https://pay.example:8443/cashier", order.getApiUrl());
        assertEquals("{\"billNo\":\"B7\",\"sign\":\"a+b=\"}", order.getBaseParams().toJson().toString());
    }

    @Test
    public void everyQueryErrorEndsInOneFailureAndNoPayment() throws Exception {
        String base = start();
        assertEquals("[FAILURE: 订单不存在]", pay(base + "/p/link?billNo=UNKNOWN", TellevikPayChannel.CASHIER));
        // E500 answers with HTTP status 500, and the message carries that code.
        assertEquals("[FAILURE: 网络请求失败(500)]", pay(base + "/p/link?billNo=E500", TellevikPayChannel.CASHIER));
        // an answer that is no JSON reads as empty: no retCode, no retMsg, the result's own text
        assertEquals("[FAILURE: 支付失败]", pay(base + "/p/link?billNo=HTML", TellevikPayChannel.CASHIER));
        // only pay types this cashier does not know
        assertEquals("[FAILURE: 支付方式未配置，请联系客户经理]", pay(base + "/p/link?billNo=BOGUS", TellevikPayChannel.CASHIER));
        // Every failure above came from the query; none reached /cashier/pay.
        for (String r : requests) assertTrue(r, r.startsWith("/cashier/query "));
        // With the server stopped, the port refuses connections, which gives the network error.
        // The field is cleared so that stop() does not stop the server twice.
        server.stop(0);
        server = null;
        assertEquals("[FAILURE: 网络异常，请稍后重试]", pay(base + "/p/link?billNo=B1", TellevikPayChannel.CASHIER));
    }

    @Test
    public void chosenChannelPaysWithoutQueryAndReportsTheRefusal() throws Exception {
        String base = start();
        // With CUPPAY chosen up front, the only request is the pay call, and the server's retMsg
        // becomes the failure text.
        assertEquals("[FAILURE: 余额不足]", pay(base + "/p/link?billNo=POOR", TellevikPayChannel.CUPPAY));
        assertEquals("[/cashier/pay {\"billNo\":\"POOR\",\"merPayType\":\"CUPPAY\"}]", requests.toString());
    }

    @Test
    public void payTypesAreSortedBySeqFoldedAfterTwoAndPaidOnce() throws Exception {
        String base = start();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = base + "/p/link?billNo=MULTI";
        TellevikPayPlugin.sendPayRequest(host, request);
        DialogFragment cashier = null;
        // Polls up to 50 times, each idle sleeping 100 ms, for the dialog fragment tagged
        // TELLEVIK_CASHIER.
        for (int i = 0; i < 50 && cashier == null; i++) {
            idle();
            cashier = (DialogFragment) host.getFragmentManager().findFragmentByTag("TELLEVIK_CASHIER");
        }
        View sheet = cashier.getDialog().getWindow().getDecorView();
        List<PayTypeItemView> items = new ArrayList<>();
        collect(sheet, items);
        // MULTI sends WXPAY 3, BOGUSPAY 0, ALIPAY 1 and CUPPAY 2. The unknown BOGUSPAY is left out
        // and the rest are sorted by seq: ALIPAY, CUPPAY, WXPAY.
        assertEquals("[支付宝, 银联云闪付, 微信支付]", names(items));
        // Only two types show at first; the third appears once the bottom row is clicked.
        assertEquals(View.GONE, items.get(2).getVisibility());
        sheet.findViewById(R.id.tellevik_le_ll_bottom).performClick();
        assertEquals(View.VISIBLE, items.get(2).getVisibility());
        // The amount shown is the server's quickAmt.
        assertEquals("199.00", ((TextView) sheet.findViewById(R.id.tellevik_fc_tv_amount)).getText().toString());
        // The first type starts selected, and nothing is reported before pay is tapped.
        assertTrue(items.get(0).isSelected());
        assertTrue(host.results.isEmpty());

        items.get(1).performClick();
        assertFalse(items.get(0).isSelected());
        View payButton = sheet.findViewById(R.id.tellevik_fc_b_pay);
        // Two taps in a row, well within a second; the request log below must hold a single pay.
        payButton.performClick();
        payButton.performClick();
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) idle();
        assertEquals("[SUCCESS: 下单成功，等待完成支付]", host.results.toString());
        assertEquals("[/cashier/query {\"billNo\":\"MULTI\"}, /cashier/pay {\"billNo\":\"MULTI\",\"merPayType\":\"CUPPAY\"}]",
                requests.toString());
    }

    private String pay(String link, TellevikPayChannel channel) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = link;
        request.payChannel = channel;
        TellevikPayPlugin.sendPayRequest(host, request);
        // Waits for the first result, then idles once more so that a second result, if one came,
        // is included in the list.
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) idle();
        idle();
        return host.results.toString();
    }

    /**
     * The sleep gives the server threads time to answer; idling the main looper then runs the
     * callbacks they queued.
     */
    private static void idle() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first, so items come out in layout order.
     */
    private static void collect(View v, List<PayTypeItemView> out) {
        if (v instanceof PayTypeItemView) out.add((PayTypeItemView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String names(List<PayTypeItemView> items) {
        List<String> names = new ArrayList<>();
        for (PayTypeItemView item : items) names.add(item.getOption().getName());
        return names.toString();
    }

    /** Loopback cashier: the bill number picks the answer. */
    private String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cashier/", ex -> {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(ex.getRequestURI().getPath() + " " + text);
            int status = 200;
            String out;
            try {
                // The request body must be JSON, and optString gives an empty billNo when the
                // field is missing, which matches no special case.
                String bill = new JSONObject(text).optString("billNo");
                JSONObject answer = new JSONObject().put("retCode", "00000").put("retMsg", "成功");
                if (bill.equals("UNKNOWN")) answer.put("retCode", "10001").put("retMsg", "订单不存在");
                if (bill.equals("POOR")) answer.put("retCode", "20003").put("retMsg", "余额不足");
                JSONArray types = new JSONArray();
                if (bill.equals("BOGUS")) types.put(type("BOGUSPAY", 1));
                // MULTI's types are listed out of seq order and include one unknown type, so the
                // sheet has to sort and filter them.
                if (bill.equals("MULTI")) types.put(type("WXPAY", 3)).put(type("BOGUSPAY", 0)).put(type("ALIPAY", 1)).put(type("CUPPAY", 2));
                answer.put("tradeStatus", "02").put("busiMerName", "示例商户").put("quickAmt", "199.00").put("subject", "订单")
                        .put("merPayTypeDtl", types).put("wcPayData", new JSONObject().put("prepayId", "tn" + bill));
                out = answer.toString();
                // HTML and E500 still build the normal answer first, then replace the body or the
                // status.
                if (bill.equals("HTML")) out = "<html>busy</html>";
                if (bill.equals("E500")) status = 500;
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, because the Chinese text takes more bytes than
            // characters.
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // Port 0 let the system pick a free port, and the base URL uses that port.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static JSONObject type(String merPayType, int seq) throws Exception {
        return new JSONObject().put("merPayType", merPayType).put("seq", seq);
    }
}
