/*
 * Points the installment SDK at a local JDK HttpServer that replays scripted answers per endpoint
 * and records every request body. The rules are then checked through screens built by Robolectric.
 * Each test scripts answers with answer(), acts through the SDK or a screen, and waits with
 * idle(). idle() sleeps so the server and HTTP client threads can finish, then runs the
 * main-looper tasks where callbacks land. Requests are checked by their order in the requests
 * list, so tests count and index it. findText and first walk the view tree to reach rows and the
 * keypad without view ids.
 */
package com.jalrevio.installmentpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrevio.installmentpay.activities.LLInfoActivity;
import com.jalrevio.installmentpay.activities.LLPersonInfoActivity;
import com.jalrevio.installmentpay.activities.LLVerifyCodeActivity;
import com.jalrevio.installmentpay.beans.LLApproveInfo;
import com.jalrevio.installmentpay.beans.LLApproveParam;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.PrefsStore;
import com.jalrevio.installmentpay.util.RequestBuilder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Rules under the installment job: answers sort into success and error codes by HTTP status and retCode, the
 * request body takes the current application's session, the default plan is the one kept for later screens,
 * the code keypad (delete, blank key) builds the code, a wrong code empties it, and review polling gives up.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallmentPayRulesTest {
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** Per endpoint the answers still to give ("status body"); the last one repeats. */
    private final Map<String, LinkedList<String>> answers = new HashMap<>();
    /**
     * Written from the server's handler threads and read on the test thread, hence the
     * synchronized list; each entry is the endpoint name, a space, then the raw request body.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below to form the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk_api/", ex -> {
            // Strips the context prefix so that names such as "verifyCode" or "pollStatus" key the
            // answers map.
            String endpoint = ex.getRequestURI().getPath().substring("/sdk_api/".length());
            requests.add(endpoint + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            LinkedList<String> queue = answers.get(endpoint);
            String answer;
            synchronized (answers) {
                // Pops answers until one is left, then serves that one for good. A list of A and B
                // gives A, B, B, B.
                answer = queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
            }
            // An answer is "NNN body": the first three characters are the status and the fourth is
            // a space. "502 {...}" sends status 502 with the JSON after the space as the body.
            byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // All SDK requests in the test go to this server from here on.
        LLInstallmentPay.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // A zero delay frees the port at once; every test starts its own server.
        server.stop(0);
    }

    @Test
    public void answersSortIntoSuccessAndErrorCodesAndBodiesCarryTheSession() throws Exception {
        // A token stored before start() must be cleared by it: the token reads empty right after
        // the start.
        PrefsStore.putString(app, "token", "OLD");
        LLInstallmentPay.start(app, "O9");
        assertEquals(LLInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs("token"));
        // The built body must join four sources: orderNo from start(), oidTraderNo from the param,
        // token from prefs, and verifyCode from the param.
        PrefsStore.putString(app, "token", "T1");
        LLApproveParam param = new LLApproveParam();
        param.setVerifyCode("123456");
        param.setOidTraderNo("M1");
        JSONObject body = RequestBuilder.build(app, param);
        assertEquals("O9 M1 T1 123456", body.getString("orderNo") + " " + body.getString("oidTraderNo") + " "
                + body.getString("token") + " " + body.getString("verifyCode"));

        // The four calls below use these answers in order: a success, a 200 whose retCode is not
        // 0000, a non-200 status, and a body that is not JSON. The expected codes are 200, 502 and
        // -1 respectively.
        answer("verifyCode", "200 {\"retCode\":\"0000\",\"isCreditAvail\":\"1\"}", "200 {\"retCode\":\"1003\",\"retMsg\":\"验证码错误\"}",
                "502 {\"retCode\":\"0000\"}", "200 <html>busy</html>");
        assertEquals("ok 1", verify(app, body));
        // The first recorded request is the endpoint name followed by exactly the JSON built
        // above.
        assertEquals("verifyCode " + body, requests.get(0));
        assertEquals("failed 200 验证码错误", verify(app, body));
        assertEquals("failed 502 502 error!", verify(app, body));
        assertTrue(verify(app, body).startsWith("failed -1 "));

        // a screen closed before the answer gets none
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> late = new ArrayList<>();
        HttpRequestManager.getInstance().verifyCode("t", closed, body, collector(late));
        closed.finish();
        for (int i = 0; i < 15; i++) idle();
        // Five is the four verify calls plus this one, so the request was sent and only its
        // callback was held back.
        assertEquals(5, requests.size());
        assertTrue(late.isEmpty());
    }

    @Test
    public void applyInfoKeepsTheDefaultPlanFirstCardAndBanksAfterARefusal() {
        LLInstallmentPay.start(app, "O9");
        Intent start = shadowOf(app).getNextStartedActivity();
        LLInfoActivity info = Robolectric.buildActivity(LLInfoActivity.class, start).setup().get();
        // The first queryApplyInfo answer is a refusal with retCode 2001. The second, which
        // repeats, lists three plans with the 6-period plan marked isDefault 1, plus two bound
        // phones and two banks.
        answer("queryApplyInfo", "200 {\"retCode\":\"2001\",\"retMsg\":\"订单已失效\"}",
                "200 {\"retCode\":\"0000\",\"token\":\"T7\",\"orderNo\":\"O9\",\"orderAmt\":\"216.00\","
                        + "\"rateList\":[{\"periods\":\"3\",\"installmentPrice\":\"72.00\",\"isDefault\":\"0\"},"
                        + "{\"periods\":\"6\",\"installmentPrice\":\"36.00\",\"isDefault\":\"1\"},"
                        + "{\"periods\":\"12\",\"installmentPrice\":\"18.00\",\"isDefault\":\"0\"}],"
                        + "\"bindingInfoList\":[{\"cellPhone\":\"13812345678\"},{\"cellPhone\":\"13900000000\"}],"
                        + "\"bankList\":[{\"bankName\":\"工商银行\"},{\"bankName\":\"建设银行\"}]}");
        // The row is reached through its label text, and the click is made on the label's parent.
        View row = (View) findText(info.getWindow().getDecorView(), "个人信息").getParent();
        ShadowActivity shadow = shadowOf(info);
        // Draining the result starts recorded during setup means later checks see only starts
        // caused by the clicks.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the start of the checklist itself
        }

        row.performClick();
        // Waits up to 50 idles for the request to be recorded, then one more so the answer's toast
        // is posted.
        for (int i = 0; i < 50 && requests.isEmpty(); i++) idle();
        idle();
        assertEquals("订单已失效", ShadowToast.getTextOfLatestToast());
        // A refusal shows the server's retMsg and opens no screen.
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(requests.get(0).contains("\"orderNo\":\"O9\""));

        // The second click gets the success answer; the loop polls until a result activity has
        // been started.
        row.performClick();
        ShadowActivity.IntentForResult next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            idle();
            next = shadow.getNextStartedActivityForResult();
        }
        // The saved values must come from the answer's token and from the isDefault 1 plan (6
        // periods at 36.00), not from the first plan in the list. They must also include the first
        // bound phone and the bank names joined by commas.
        assertEquals(593, next.requestCode);
        assertEquals(LLPersonInfoActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("T7 6 36.00 13812345678 工商银行,建设银行", prefs("token") + " " + prefs("period") + " " + prefs("price")
                + " " + prefs("phone") + " " + prefs("bankNames"));
    }

    @Test
    public void keypadBuildsTheCodeAndAWrongCodeEmptiesTheBoxes() {
        LLVerifyCodeActivity code = verifyScreen();
        // The phone stored in verifyScreen must appear with its middle four digits masked.
        assertTrue(findText(code.getWindow().getDecorView(), "138****5678") != null);
        answer("verifyCode", "200 {\"retCode\":\"1003\",\"retMsg\":\"验证码错误\"}", "200 {\"retCode\":\"0000\",\"isCreditAvail\":\"2\"}");
        // 1, 2, delete, the blank key, 3, 4, 5, 6, 0
        keys(code, 0, 1, 11, 9, 2, 3, 4, 5, 10);
        // The taps give 1, 2, delete (leaves 1), blank (adds nothing), then 3, 4, 5, 6, 0, which
        // makes 134560. Only the sixth digit submits, so exactly one request goes out. Positions
        // 0..8 are digits 1..9 and position 10 is 0.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("\"verifyCode\":\"134560\""));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Six more digits can only form a new code if the wrong answer emptied the boxes.
        // Positions 8 down to 3 give 987654.
        keys(code, 8, 7, 6, 5, 4, 3);
        assertTrue(requests.get(1), requests.get(1).contains("\"verifyCode\":\"987654\""));
        // An isCreditAvail of 2 ends in a refusal toast while the screen stays open.
        assertEquals("很抱歉，您的分期申请未通过", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
    }

    @Test
    public void reviewPollingGivesUpAfterThreeFailedPolls() {
        LLVerifyCodeActivity code = verifyScreen();
        answer("verifyCode", "200 {\"retCode\":\"0000\",\"isCreditAvail\":\"1\"}");
        // verifyCode answers 1, which leads to polling. pollStatus answers once like that reply,
        // then keeps returning status 500.
        answer("pollStatus", "200 {\"retCode\":\"0000\",\"isCreditAvail\":\"1\"}", "500 {}");
        keys(code, 0, 1, 2, 3, 4, 5);
        for (int i = 0; i < 100 && !code.isFinishing(); i++) idle();
        assertTrue(code.isFinishing());
        assertEquals("查询审批结果失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 15; i++) idle();
        int polls = 0;
        for (String r : requests) if (r.startsWith("pollStatus ")) polls++;
        // Four polls are one normal answer plus three failures before giving up. With the
        // verifyCode call that makes five requests, and the 15 extra idles show that no poll
        // follows the give-up.
        assertEquals(4, polls);
        assertEquals(5, requests.size());
    }

    /**
     * Starts an order, then stores phone, beginTime and intervalTime before the screen is built,
     * so the screen is created with them already in prefs.
     */
    private LLVerifyCodeActivity verifyScreen() {
        LLInstallmentPay.start(app, "O9");
        PrefsStore.putString(app, "phone", "13812345678");
        PrefsStore.putString(app, "beginTime", "0");
        PrefsStore.putString(app, "intervalTime", "1");
        return Robolectric.buildActivity(LLVerifyCodeActivity.class).setup().get();
    }

    /** Taps keypad positions; waits for the request and its answer when the sixth digit submits. */
    private void keys(LLVerifyCodeActivity code, int... positions) {
        // The first GridView found depth-first in the screen is taken as the keypad.
        GridView keypad = first(code.getWindow().getDecorView());
        int before = requests.size();
        for (int p : positions) {
            // Each tap passes the adapter's own view for that position to the item click handling,
            // with the position doubling as the id.
            keypad.performItemClick(keypad.getAdapter().getView(p, null, keypad), p, p);
        }
        // Waits up to 50 idles for a new request, then idles twice more so the answer and any
        // follow-up UI work run. If no sixth digit was typed, this simply runs out after about 5
        // s.
        for (int i = 0; i < 50 && requests.size() == before; i++) idle();
        idle();
        idle();
    }

    /**
     * Sends one verifyCode request and returns the first callback line, or "no answer" if none
     * came within 50 idles.
     */
    private String verify(android.content.Context context, JSONObject body) {
        List<String> out = new ArrayList<>();
        HttpRequestManager.getInstance().verifyCode("t", context, body, collector(out));
        for (int i = 0; i < 50 && out.isEmpty(); i++) idle();
        return out.isEmpty() ? "no answer" : out.get(0);
    }

    /**
     * Flattens each outcome into one comparable string: "ok" with isCreditAvail, or "failed" with
     * the response code and message.
     */
    private static RequestCallback<LLApproveInfo> collector(final List<String> out) {
        return new RequestCallback<LLApproveInfo>() {
            @Override
            public void onSuccess(LLApproveInfo info) {
                out.add("ok " + info.getIsCreditAvail());
            }

            @Override
            public void onFailure(HttpException e) {
                out.add("failed " + e.getResponseCode() + " " + e.getMessage());
            }
        };
    }

    /**
     * Replaces any earlier list for the endpoint, so the consumed state starts fresh.
     */
    private void answer(String endpoint, String... list) {
        answers.put(endpoint, new LinkedList<>(java.util.Arrays.asList(list)));
    }

    private String prefs(String key) {
        return PrefsStore.getString(app, key, "");
    }

    /**
     * The 100 ms sleep gives the server and HTTP threads time to work; idle() then runs whatever
     * they posted to the main looper, which is where callbacks and toasts happen.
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
     * Depth-first search that returns the first TextView whose text contains the string, or null
     * if there is none.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, returning the first GridView or null.
     */
    private static GridView first(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView found = first(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
