package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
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
        assertEquals(4, main.getSelectedTab());

        String phone = "13900002301";
        UserLoginOrRegisterAct login = AccountSteps.loginThroughGate(host, main.findViewById(R.id.rlLeftLayout), phone);

        assertTrue(LoginHelper.isLogin());
        assertEquals(phone, AppHost.servers().state().userByPhone(phone).get("userPhone").getAsString());
        assertEquals(UserLoginOrRegisterAct.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        AccountSteps.deliverResult(main, login);
        host.waitFor(UserSettingsAct.class, 10000);
    }
}
