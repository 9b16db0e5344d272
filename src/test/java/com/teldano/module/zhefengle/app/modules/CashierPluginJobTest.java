package com.teldano.module.zhefengle.app.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.teldano.module.zhefengle.app.AppHost;
import com.tellevik.upbc.cashier.TellevikPayListener;
import com.tellevik.upbc.cashier.TellevikPayPlugin;
import com.tellevik.upbc.cashier.TellevikPayRequest;
import com.tellevik.upbc.cashier.TellevikPayResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 46: the cashier plug-in (a library no screen of the app calls). A host activity that implements
 * TellevikPayListener sends a pay request for a bill link; the cashier queries the bill, pays with the only
 * offered method (UnionPay) and reports back. The UnionPay stand-in is not installed, so nothing is paid:
 * the plug-in reports "order placed, waiting for the payment".
 */
@RunWith(RobolectricTestRunner.class)
public class CashierPluginJobTest {

    /** The merchant's page that hosts the cashier and receives its result. */
    public static class PayHostActivity extends Activity implements TellevikPayListener {
        final List<String> results = new ArrayList<>();

        @Override
        public void onTellevikPayResult(TellevikPayResult payResult, String msg) {
            results.add(payResult.getStatus() + ": " + msg);
        }
    }

    private HttpServer cashier;
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    @After
    public void stopCashier() {
        if (cashier != null) {
            cashier.stop(0);
        }
    }

    @Test
    public void unpaidBillIsHandedToUnionPayAndReportedAsAwaitingPayment() throws Exception {
        String link = startCashier() + "/p/link?billNo=B1001";
        PayHostActivity host = Robolectric.buildActivity(PayHostActivity.class).setup().get();

        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = link;
        TellevikPayPlugin.sendPayRequest(host, request);
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) {
            AppHost.idle(100);
        }

        assertEquals("[SUCCESS: 下单成功，等待完成支付]", host.results.toString());
        assertEquals("[/cashier/query {\"billNo\":\"B1001\"}, /cashier/pay {\"billNo\":\"B1001\",\"merPayType\":\"CUPPAY\"}]",
                requests.toString());
    }

    @Test
    public void billAlreadyPaidIsNotPaidAgain() throws Exception {
        String link = startCashier() + "/p/link?billNo=B1002";
        PayHostActivity host = Robolectric.buildActivity(PayHostActivity.class).setup().get();

        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = link;
        TellevikPayPlugin.sendPayRequest(host, request);
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) {
            AppHost.idle(100);
        }

        assertEquals("[FAILURE: 订单状态[交易成功，支付成功]，不允许支付]", host.results.toString());
        assertEquals("[/cashier/query {\"billNo\":\"B1002\"}]", requests.toString());
    }

    /**
     * Stand-in for the cashier API: bill B1001 is awaiting payment ("02") and offers UnionPay only; bill B1002 is
     * paid ("00").
     */
    private String startCashier() throws Exception {
        cashier = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cashier.createContext("/cashier/", ex -> {
            JSONObject body;
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = new JSONObject(bytes.toString(StandardCharsets.UTF_8));
                requests.add(ex.getRequestURI().getPath() + " " + body);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            JSONObject answer = new JSONObject();
            try {
                boolean known = body.optString("billNo").matches("B100[12]");
                answer.put("retCode", known ? "00000" : "10001").put("retMsg", known ? "成功" : "订单不存在");
                if (ex.getRequestURI().getPath().endsWith("/query")) {
                    answer.put("tradeStatus", "B1001".equals(body.optString("billNo")) ? "02" : "00").put("busiMerName", "示例商户").put("trxCurr", "CNY").put("quickAmt", "199.00")
                            .put("subject", "订单 B1001").put("ordrDesc", "")
                            .put("merPayTypeDtl", new org.json.JSONArray().put(new JSONObject().put("merPayType", "CUPPAY").put("seq", 1)));
                } else {
                    answer.put("wcPayData", new JSONObject().put("prepayId", "tn" + body.optString("billNo")));
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        cashier.start();
        return "http://127.0.0.1:" + cashier.getAddress().getPort();
    }
}
