package com.teldano.module.zhefengle.app.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.tellevik.upbc.cashier.TellevikPayListener;
import com.tellevik.upbc.cashier.TellevikPayPlugin;
import com.tellevik.upbc.cashier.TellevikPayRequest;
import com.tellevik.upbc.cashier.TellevikPayResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cashierserver.CashierServer;

/**
 * Job 46: the cashier plug-in (a library no screen of the app calls). A host activity that implements
 * TellevikPayListener sends a pay request for a bill link; the cashier queries the bill, pays with the only
 * offered method (UnionPay) and reports back, against the cashier stand-in (stubs/cashierserver) holding the test's
 * bills. The UnionPay stand-in is not installed, so nothing is paid: the plug-in reports "order placed, waiting for
 * the payment" and the bill stays unpaid; a bill the test marked paid is refused.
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

    private CashierServer cashier;

    @After
    public void stopCashier() {
        if (cashier != null) {
            cashier.stop();
        }
    }

    @Test
    public void unpaidBillIsHandedToUnionPayAndReportedAsAwaitingPayment() throws Exception {
        cashier = CashierServer.start();
        cashier.addBill("B2001", "河畔书店", "58.50", "订单 B2001", "CUPPAY");
        PayHostActivity host = Robolectric.buildActivity(PayHostActivity.class).setup().get();

        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = cashier.payLink("B2001");
        TellevikPayPlugin.sendPayRequest(host, request);
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) {
            AppHost.idle(100);
        }

        assertEquals("[SUCCESS: 下单成功，等待完成支付]", host.results.toString());
        assertEquals("[/cashier/query {\"billNo\":\"B2001\"}, /cashier/pay {\"billNo\":\"B2001\",\"merPayType\":\"CUPPAY\"}]",
                cashier.requests().toString());
        // handed to UnionPay once, and still awaiting payment
        assertEquals(1, cashier.bill("B2001").payAttempts);
        assertEquals("02", cashier.bill("B2001").status);
    }

    @Test
    public void billAlreadyPaidIsNotPaidAgain() throws Exception {
        cashier = CashierServer.start();
        cashier.addBill("B2002", "河畔书店", "12.00", "订单 B2002", "CUPPAY");
        cashier.markPaid("B2002");
        PayHostActivity host = Robolectric.buildActivity(PayHostActivity.class).setup().get();

        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = cashier.payLink("B2002");
        TellevikPayPlugin.sendPayRequest(host, request);
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) {
            AppHost.idle(100);
        }

        assertEquals("[FAILURE: 订单状态[交易成功，支付成功]，不允许支付]", host.results.toString());
        assertEquals("[/cashier/query {\"billNo\":\"B2002\"}]", cashier.requests().toString());
        assertEquals(0, cashier.bill("B2002").payAttempts);
    }

    @Test
    public void billWithSeveralPayTypesSentWithTheApplicationContextIsRefusedWithoutPaying() throws Exception {
        cashier = CashierServer.start();
        cashier.addBill("B2003", "河畔书店", "30.00", "订单 B2003", "CUPPAY", "ALIPAY");

        TellevikPayRequest request = new TellevikPayRequest();
        request.chnlUrl = cashier.payLink("B2003");
        TellevikPayPlugin.sendPayRequest(RuntimeEnvironment.getApplication(), request);

        // no activity to show the cashier on: a toast says so, and nothing is paid
        ScreenSteps.waitForToast("收银台无法打开，请联系客户经理", 5000);
        assertEquals("[/cashier/query {\"billNo\":\"B2003\"}]", cashier.requests().toString());
        assertEquals(0, cashier.bill("B2003").payAttempts);
    }
}
