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
        assertEquals(4, main.getSelectedTab());

        String phone = "13900002301";
        UserLoginOrRegisterAct login = AccountSteps.loginThroughGate(host, main.findViewById(R.id.rlLeftLayout), phone);

        assertTrue(LoginHelper.isLogin());
        assertEquals(phone, AppHost.servers().state().userByPhone(phone).get("userPhone").getAsString());
        assertEquals(UserLoginOrRegisterAct.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        AccountSteps.deliverResult(main, login);
        host.waitFor(UserSettingsAct.class, 30000);
    }

    @Test
    public void wrongSmsCodeLeavesUserLoggedOut() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        main.findViewById(R.id.llHeaderLogin).performClick();
        Activity next = host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000);
        if (next instanceof AgreePrivacyActivity) {
            next.findViewById(R.id.privacy_sure_btn).performClick();
            AppHost.idle(700);
            main.findViewById(R.id.llHeaderLogin).performClick();
        }
        UserLoginOrRegisterAct login = host.waitFor(UserLoginOrRegisterAct.class, 30000);
        String phone = "13900002302";
        AccountSteps.first(login.findViewById(R.id.phone), EditText.class).setText(phone);
        CheckBox agree = AccountSteps.first(login.findViewById(R.id.p), CheckBox.class);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        AppHost.idle(600);
        login.findViewById(R.id.register).performClick();
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        String code = AppHost.servers().lastSmsCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        AccountSteps.first(verify.findViewById(R.id.inputView), EditText.class).setText(wrong);
        AppHost.idle(1500);

        assertFalse(LoginHelper.isLogin());
        assertFalse(login.isFinishing());
        assertNull(AppHost.servers().state().userByPhone(phone));
    }
}
