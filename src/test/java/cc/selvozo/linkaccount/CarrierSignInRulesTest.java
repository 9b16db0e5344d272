/*
 * Robolectric tests that drive the carrier helpers against a local CarrierLoginServer, or against
 * a socket that never answers. Results are read through Answers, which pumps the main looper until
 * a listener call arrives. Each test points ConfigStore at its service before calling a helper,
 * and stopServer shuts down any server the test started.
 */
package cc.selvozo.linkaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import carrierlogin.CarrierLoginServer;
import cc.selvozo.linkaccount.b.a.ApiRequest;
import cc.selvozo.linkaccount.b.a.ApiRequests;
import cc.selvozo.linkaccount.b.a.ApiResponse;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.d.PreLoginResult;
import cc.selvozo.linkaccount.d.ResultDispatcher;
import cc.selvozo.linkaccount.d.TelecomHelper;
import cc.selvozo.linkaccount.d.UnicomHelper;
import cc.selvozo.linkaccount.e.ConfigStore;

/**
 * Rules of the one-key sign-in module under the login job: how carrier answers become listener calls (detection,
 * refusal, timeout), which text a failure carries, and which app-info answers are kept as the app's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarrierSignInRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CarrierLoginServer server;

    /**
     * The support library's LocalBroadcastManager keeps the broadcasts it has not yet delivered in its process-wide
     * instance, and Robolectric drops only its looper message after each test: a broadcast left from one test
     * (40210 from an app-info answer) would reach the next test's receivers with that test's first broadcast.
     */
    @Before
    public void freshBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void carrierAnswersBecomeListenerCalls() {
        server = CarrierLoginServer.start();
        // The server is set up for a unicom sign-in only; the telecom pre-login at the end expects
        // a refusal.
        server.setSignIn("unicom", "13800138000", "at-1");
        ConfigStore.setServiceUrl(server.baseUrl());
        final List<Intent> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("cc.linkedme.linkaccount.MAIN_ACTION");
        // Registered before any helper call, so the operator broadcast sent during pre-login is
        // captured; local broadcasts arrive through the main looper that Answers.await pumps.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);

        Answers preLogin = new Answers();
        UnicomHelper.getInstance(context).preLogin(preLogin, 5000);
        preLogin.await();
        assertEquals("6666 ok", preLogin.result);
        assertEquals("operator 3 (unicom) with the masked number", "3 138****8000", preLogin.data.getOperatorType() + " " + preLogin.data.getMobile());
        PreLoginResult detected = null;
        // Keeps the last broadcast with code 40201; if none arrived, detected stays null and the
        // next assertion fails with a NullPointerException.
        for (Intent intent : broadcasts) {
            if (intent.getIntExtra("code", 0) == 40201) detected = intent.getParcelableExtra("broad_object");
        }
        assertEquals("the SDK is told the operator (40201)", "3 138****8000", detected.getOperatorType() + " " + detected.getMobile());

        Answers token = new Answers();
        // Runs after preLogin on the same helper instance; the expected token at-1 is the one
        // given to setSignIn.
        UnicomHelper.getInstance(context).getLoginToken(token, 5000);
        token.await();
        assertEquals("the token call carries the pre-login token", "6000 ok", token.result);
        assertEquals("at-1", token.data.getAccessToken());

        Answers refused = new Answers();
        TelecomHelper.getInstance(context).preLogin(refused, 5000);
        refused.await();
        assertEquals("10009 failed 未能获取本机号码", refused.result);
    }

    @Test
    public void silentServiceTimesOutAsNetworkFailure() throws Exception {
        // Port 0 asks the OS for a free port. The OS queues the connection, but nothing reads or
        // replies, so only the client's timeout can end the call.
        try (ServerSocket silent = new ServerSocket(0)) { // accepts, never answers
            ConfigStore.setServiceUrl("http://127.0.0.1:" + silent.getLocalPort());
            long start = System.currentTimeMillis();
            Answers answers = new Answers();
            // 500 ms timeout; the elapsed-time check below allows up to 5000 ms.
            UnicomHelper.getInstance(context).getMobileCode(answers, 500);
            answers.await();
            assertEquals("10000 failed 网络请求失败", answers.result);
            assertTrue("the 500 ms timeout ends the call", System.currentTimeMillis() - start < 5000);
        }
    }

    @Test
    public void failureWithoutMessageGetsTheCodesTextOnTheMainThread() {
        Answers noText = new Answers();
        // Empty text makes the failure carry the code's own text; the null result right after
        // dispatch shows the call is posted, not made at once.
        ResultDispatcher.dispatch(10011, 2, noText, "");
        assertNull("delivered through the main looper, not at once", noText.result);
        noText.await();
        assertEquals("10011 failed 获取本机号码失败", noText.result);

        Answers withText = new Answers();
        // Non-empty text is passed through unchanged.
        ResultDispatcher.dispatch(10000, 3, withText, "404Not Found");
        withText.await();
        assertEquals("10000 failed 404Not Found", withText.result);
    }

    @Test
    public void onlyAnAcceptedAppInfoAnswerIsKeptAsTheAppsKeys() throws Exception {
        server = CarrierLoginServer.start();
        // Strips one trailing slash. The expected URL below is still baseUrl plus sdk/app_info, so
        // the request puts the slash back.
        ConfigStore.setServiceUrl(server.baseUrl().replaceAll("/$", ""));
        assertTrue("a request without app key is not sent", ApiRequests.createAppInfoRequest(new JSONObject(), context).shouldSkip());
        ApiRequest request = ApiRequests.createAppInfoRequest(new JSONObject().put("appKey", "k 1&x"), context);
        assertEquals(server.baseUrl() + "sdk/app_info", request.getUrl());
        // The space becomes %20 and the & becomes %26, so the key cannot split the query.
        assertEquals("appKey=k%201%26x", request.getQuery());

        ConfigStore config = ConfigStore.getInstance(context);
        // Whatever key is stored now, including none, must survive the two answers that follow.
        String before = config.getTempKey();
        // A non-zero code and a body that is not JSON are both ignored; null is passed where the
        // accepted answer below passes the LinkAccount.
        request.onResponse(new ApiResponse(200, "OK", "{\"code\":1,\"msg\":\"appKey 不可为空\"}"), null);
        request.onResponse(new ApiResponse(200, "OK", "<html>busy</html>"), null);
        assertEquals("refused or unreadable answers keep the stored key", before, config.getTempKey());

        LinkAccount linkAccount = LinkAccount.getInstance(context, "rules-key");
        // Code 0 stores tempKey, tempPrivateKey and deviceId, and silentLogin true turns silent
        // login on.
        request.onResponse(new ApiResponse(200, "OK", "{\"code\":0,\"tempKey\":\"tk-9\",\"tempPrivateKey\":\"pk-9\","
                + "\"timestamp\":\"1\",\"deviceId\":\"d-9\",\"silentLogin\":true,\"authPageForced\":false}"), linkAccount);
        assertEquals("tk-9 pk-9 d-9", config.getTempKey() + " " + config.getTempPrivateKey() + " " + config.getDeviceId());
        assertTrue(config.isSilentLoginEnabled());
    }

    /** Records the first answer as "code ok" / "code failed msg" and waits for it on the main looper. */
    private static final class Answers implements TokenResultListener {
        String result;
        TokenResult data;

        @Override
        public void onSuccess(int resultCode, TokenResult data, String msg) {
            // Only the first result counts; later calls are ignored.
            if (result == null) {
                result = resultCode + " ok";
                this.data = data;
            }
        }

        @Override
        public void onFailed(int resultCode, String msg) {
            if (result == null) result = resultCode + " failed " + msg;
        }

        void await() {
            // Up to 500 rounds of idling the main looper with 20 ms of sleep between them, about
            // 10 s in all; idling first means a result that is already posted needs no sleep.
            for (int i = 0; i < 500 && result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (result == null) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // Turned into a test failure instead of waiting on.
                        throw new AssertionError(e);
                    }
                }
            }
            assertTrue("no answer within 10 s", result != null);
        }
    }
}
