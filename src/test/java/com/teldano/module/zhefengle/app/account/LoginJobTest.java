/*
 * Tests SMS-code login reached from the user centre. The happy path goes through
 * AccountSteps.loginThroughGate and checks the login on both sides: LoginHelper's local state and
 * the user row the server created for the phone. It also checks that the login screen finished
 * with RESULT_CODE_LOGIN, and only after that result is handed to the main activity does settings
 * open. The wrong-code path drives the same screens by hand and checks that nothing is stored or
 * created.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 23: on the user-centre tab a logged-out user taps settings, logs in with phone and SMS code, and the
 * settings screen asked for opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void settingsIconLogsInWithSmsCodeThenOpensSettings() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        // Index 4 is the tab openUserCentre selects.
        assertEquals(4, main.getSelectedTab());

        String phone = "13900002301";
        UserLoginOrRegisterAct login = AccountSteps.loginThroughGate(host, main.findViewById(R.id.rlLeftLayout), phone);

        assertTrue(LoginHelper.isLogin());
        assertEquals(phone, AppHost.servers().state().userByPhone(phone).get("userPhone").getAsString());
        assertEquals(UserLoginOrRegisterAct.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        // The finished login's result is handed to main explicitly, and settings opens only after
        // main has handled it.
        ScreenSteps.deliverResult(main, login);
        host.waitFor(UserSettingsAct.class, 30000);
    }

    @Test
    public void wrongSmsCodeLeavesUserLoggedOut() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        ScreenSteps.tap(main.findViewById(R.id.llHeaderLogin));
        // On a first run the privacy consent screen comes before login; after agreeing, the header
        // has to be tapped again because consent does not go on to login by itself.
        Activity next = host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000);
        if (next instanceof AgreePrivacyActivity) {
            ScreenSteps.tap(next.findViewById(R.id.privacy_sure_btn));
            AppHost.idle(700);
            ScreenSteps.tap(main.findViewById(R.id.llHeaderLogin));
        }
        UserLoginOrRegisterAct login = host.waitFor(UserLoginOrRegisterAct.class, 30000);
        String phone = "13900002302";
        ScreenSteps.typeInto(ScreenSteps.first(login.findViewById(R.id.phone), EditText.class), phone);
        // The agreement box is tapped only when unchecked, since a tap on a checked box would
        // clear it.
        CheckBox agree = ScreenSteps.first(login.findViewById(R.id.p), CheckBox.class);
        if (!agree.isChecked()) {
            ScreenSteps.tap(agree);
        }
        AppHost.idle(600);
        ScreenSteps.tap(login.findViewById(R.id.register));
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        String code = AppHost.servers().lastSmsCode(phone);
        // The wrong code always differs from the one the server sent: 111111 when the real code is
        // 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ScreenSteps.typeInto(ScreenSteps.first(verify.findViewById(R.id.inputView), EditText.class), wrong);
        ScreenSteps.waitForToast("验证码错误", 5000);

        assertFalse(LoginHelper.isLogin());
        // The login screen stays open for another try.
        assertFalse(login.isFinishing());
        // No user row exists for the phone, so a wrong code never creates a user on the server.
        assertNull(AppHost.servers().state().userByPhone(phone));
    }
}
