package com.teldano.module.zhefengle.app.modules;

import static com.teldano.module.zhefengle.app.account.AccountSteps.findTagged;
import static com.teldano.module.zhefengle.app.account.AccountSteps.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;
import com.teldano.module.zhefengle.app.application.ZFLApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cc.selvozo.linkaccount.e.ConfigStore;
import carrierlogin.CarrierLoginServer;

/**
 * Issue 10, one-key login: with the static flash-login switch on, the login screen first asks the carrier
 * (cc.selvozo.linkaccount) for the phone's number; the carrier refuses (no sign-in set up), so the screen stays on
 * the SMS-code login, which then works as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginJobTest {
    private CarrierLoginServer carrier;

    @After
    public void stopCarrier() {
        AppHost.servers().state().flashLoginSwitch = false;
        if (carrier != null) {
            carrier.stop();
        }
    }

    @Test
    public void refusedOneKeyLoginFallsBackToSmsCode() {
        // INTERNET is a normal permission, granted at install on a device; Robolectric grants none by itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        carrier = CarrierLoginServer.start();
        ConfigStore.setServiceUrl(carrier.baseUrl());
        AppHost.servers().state().flashLoginSwitch = true;
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();

        // user centre tab, then the login-gated settings icon
        findTagged(main.findViewById(R.id.llFooterBar), 4).performClick();
        AppHost.idle(600);
        View gate = main.findViewById(R.id.rlLeftLayout);
        gate.performClick();
        if (host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000) instanceof AgreePrivacyActivity) {
            host.top().findViewById(R.id.privacy_sure_btn).performClick();
            AppHost.idle(700);
            gate.performClick();
        }
        UserLoginOrRegisterAct login = host.waitFor(UserLoginOrRegisterAct.class, 30000);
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
        if (!agree.isChecked()) {
            agree.performClick();
        }
        AppHost.idle(600);
        login.findViewById(R.id.register).performClick();
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        first(verify.findViewById(R.id.inputView), EditText.class).setText(AppHost.servers().lastSmsCode(phone));
        for (int i = 0; i < 40 && !login.isFinishing(); i++) {
            AppHost.idle(100);
        }
        assertTrue(login.isFinishing());
        assertEquals(phone, AppHost.servers().state().userByPhone(phone).get("userPhone").getAsString());
    }
}
