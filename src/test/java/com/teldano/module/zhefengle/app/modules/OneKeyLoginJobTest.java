/*
 * Tests the carrier one-key login against a CarrierLoginServer. The shop state turns flash login
 * on and may point at the carrier server, the SDK's ConfigStore service URL is set to it, and
 * openLogin walks from the main screen to the login screen. One test waits for the carrier's auth
 * page and presses its login button; another leaves the carrier without a sign-in and finishes by
 * SMS code. @Before clears the SDK's static singletons and LocalBroadcastManager's by reflection,
 * and @After resets the shop switches and stops the server, so no state passes from one test to
 * the next.
 */
package com.teldano.module.zhefengle.app.modules;

import static com.teldano.module.zhefengle.app.account.AccountSteps.findTagged;
import static com.teldano.module.zhefengle.app.account.AccountSteps.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.support.v4.content.LocalBroadcastManager;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.LoginAuthActivity;
import cc.selvozo.linkaccount.b.a.RequestCache;
import cc.selvozo.linkaccount.d.MobileHelper;
import cc.selvozo.linkaccount.d.TelecomHelper;
import cc.selvozo.linkaccount.d.UnicomHelper;
import cc.selvozo.linkaccount.f.PreferenceHelper;
import cc.selvozo.linkaccount.e.ConfigStore;
import carrierlogin.CarrierLoginServer;

/**
 * One-key login: with the static flash-login switch on, the login screen first asks the carrier
 * (cc.selvozo.linkaccount) for the phone's number. With the carrier's sign-in set up, its auth page shows the masked
 * number, the user taps login and the carrier's token logs that phone in through the shop (login/flash_login.html).
 * Without one the carrier refuses, so the screen stays on the SMS-code login, which then works as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginJobTest {
    /**
     * Stays null in a test that fails before starting it, which is why stopCarrier checks for
     * null.
     */
    private CarrierLoginServer carrier;

    /** The carrier SDK keeps process-wide singletons; each test starts the app afresh, so they start afresh too. */
    @Before
    public void freshSdk() throws Exception {
        for (Class<?> c : new Class<?>[]{LinkAccount.class, MobileHelper.class, TelecomHelper.class, UnicomHelper.class,
                LocalBroadcastManager.class, ConfigStore.class, PreferenceHelper.class, RequestCache.class}) {
            // LocalBroadcastManager keeps its singleton in mInstance, and the listed SDK classes
            // keep theirs in instance. A class without that field makes getDeclaredField throw
            // NoSuchFieldException, which fails every test in the class.
            java.lang.reflect.Field instance = c.getDeclaredField(c == LocalBroadcastManager.class ? "mInstance" : "instance");
            instance.setAccessible(true);
            // A static field is written with a null target object.
            instance.set(null, null);
        }
    }

    @After
    public void stopCarrier() {
        // Resets the switches this class turns on, so a later test starts with flash login off and
        // no carrier URL.
        AppHost.servers().state().flashLoginSwitch = false;
        AppHost.servers().state().carrierLoginUrl = "";
        if (carrier != null) {
            carrier.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone
    public void carrierSignInLogsThePhoneInFromTheAuthPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        carrier = CarrierLoginServer.start();
        // The SDK's service URL and the shop's carrierLoginUrl both point at the local carrier
        // server before the app is started below.
        ConfigStore.setServiceUrl(carrier.baseUrl());
        String phone = "13900004602";
        // The auth page is expected to show this number masked, 13900004602 becoming 139****4602.
        carrier.setSignIn("mobile", phone, "at-" + phone);
        AppHost.servers().state().carrierLoginUrl = carrier.baseUrl();
        AppHost.servers().state().flashLoginSwitch = true;
        AppHost host = new AppHost();
        UserLoginOrRegisterAct login = openLogin(host);

        // the carrier knows the phone: its auth page shows the masked number
        LoginAuthActivity auth = null;
        // Each round runs 100 ms of app time and then 500 ms more on the main looper's clock, so
        // the SDK's timers can fire. 40 rounds allow about 24 s.
        for (int i = 0; i < 40 && auth == null; i++) {
            AppHost.idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (host.followStarted() instanceof LoginAuthActivity) {
                auth = (LoginAuthActivity) host.top();
            }
        }
        assertTrue("no carrier auth page", auth != null);
        View page = auth.getWindow().getDecorView();
        assertNotNull(ScreenSteps.texts(page).toString(), ScreenSteps.shownText(page, "139****4602"));
        assertNotNull(ScreenSteps.shownText(page, "中国移动提供认证服务"));
        CheckBox agree = auth.findViewById(R.id.linkaccount_privacy_checkbox);
        // The privacy box is tapped only when it is clear, because tapping a checked box would
        // clear it again.
        if (!agree.isChecked()) {
            ScreenSteps.tap(agree);
        }
        ScreenSteps.press(auth.findViewById(R.id.linkaccount_login_btn), 80);
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            AppHost.idle(100);
        }
        assertTrue("the finger on 一键登录 logged nobody in", auth.isFinishing() && login.isFinishing());
        assertTrue(LoginHelper.isLogin());
        // The logged-in id must equal the one the shop holds for this phone, so the carrier's
        // token has to lead to that user.
        assertEquals(AppHost.servers().state().userByPhone(phone).get("userId").getAsLong(), LoginHelper.getUserId(login));
        // Exactly one token request reached the carrier server.
        assertEquals(1, carrier.calls("carrier/mobile/token"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // a 360 x 640 phone
    public void oneKeyLoginOnAnMdpiPhoneTakesTheFingerOnTheLoginButton() {
        // the back arrow keeps to its own corner, so the finger on 一键登录 logs in instead of closing the page
        carrierSignInLogsThePhoneInFromTheAuthPage();
    }

    @Test
    public void refusedOneKeyLoginFallsBackToSmsCode() {
        // INTERNET is a normal permission, granted at install on a device; Robolectric grants none by itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // No sign-in is registered, so the carrier server has no number to give for this phone.
        carrier = CarrierLoginServer.start();
        ConfigStore.setServiceUrl(carrier.baseUrl());
        AppHost.servers().state().flashLoginSwitch = true;
        AppHost host = new AppHost();
        UserLoginOrRegisterAct login = openLogin(host);
        // the SDK probes the three carriers and gives up on its 5 s timer (the main looper's clock)
        for (int i = 0; i < 40 && !ZFLApplication.getIns().isShanYanClickOtherLogin; i++) {
            AppHost.idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue("one-key login was not refused", ZFLApplication.getIns().isShanYanClickOtherLogin);
        assertTrue(carrier.calls("carrier/mobile/preLogin") > 0);
        assertNull("no carrier auth page (LoginAuthActivity) follows", host.followStarted());
        assertEquals(login, host.top());

        String phone = "13900004601";
        first(login.findViewById(R.id.phone), EditText.class).setText(phone);
        CheckBox agree = first(login.findViewById(R.id.p), CheckBox.class);
        // Clicks only when unchecked, since performClick on a checked box would uncheck it.
        if (!agree.isChecked()) {
            agree.performClick();
        }
        AppHost.idle(600);
        login.findViewById(R.id.register).performClick();
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        // Types the code the shop server last issued for this phone. No submit tap follows, so the
        // login must finish from the typed code alone.
        first(verify.findViewById(R.id.inputView), EditText.class).setText(AppHost.servers().lastSmsCode(phone));
        for (int i = 0; i < 40 && !login.isFinishing(); i++) {
            AppHost.idle(100);
        }
        assertTrue(login.isFinishing());
        assertEquals(phone, AppHost.servers().state().userByPhone(phone).get("userPhone").getAsString());
    }

    /** From the start: the user centre tab, then the login-gated settings icon (agreeing to the privacy policy first). */
    private static UserLoginOrRegisterAct openLogin(AppHost host) {
        GLMainActivity main = host.startToMain();
        // findTagged picks the footer child tagged 4.
        findTagged(main.findViewById(R.id.llFooterBar), 4).performClick();
        AppHost.idle(600);
        View gate = main.findViewById(R.id.rlLeftLayout);
        gate.performClick();
        // Either screen may come first. If the privacy agreement appears, it is accepted and the
        // gate tapped again; otherwise the login screen is already open.
        if (host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000) instanceof AgreePrivacyActivity) {
            host.top().findViewById(R.id.privacy_sure_btn).performClick();
            AppHost.idle(700);
            gate.performClick();
        }
        return host.waitFor(UserLoginOrRegisterAct.class, 30000);
    }
}
