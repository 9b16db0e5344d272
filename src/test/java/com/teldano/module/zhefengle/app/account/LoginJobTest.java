package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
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
        View tab = findTagged(main.findViewById(R.id.llFooterBar), 4);
        tab.performClick();
        AppHost.idle(600);
        assertEquals(4, main.getSelectedTab());
        // logged out, the settings icon of the user centre asks for login first (request 1014)
        main.findViewById(R.id.rlLeftLayout).performClick();
        UserLoginOrRegisterAct login = host.waitFor(UserLoginOrRegisterAct.class, 10000);

        String phone = "13900002301";
        EditText phoneInput = first(login.findViewById(R.id.phone), EditText.class);
        phoneInput.setText(phone);
        CheckBox agree = first(login.findViewById(R.id.p), CheckBox.class);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(R.id.register).performClick();
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 10000);

        String code = AppHost.servers().lastSmsCode(phone);
        first(verify.findViewById(R.id.inputView), EditText.class).setText(code);
        AppHost.idle(1000);

        assertTrue(LoginHelper.isLogin());
        assertEquals(UserLoginOrRegisterAct.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHost.idle(300);
        UserSettingsAct settings = host.waitFor(UserSettingsAct.class, 10000);
        assertTrue(settings != null);
    }

    static View findTagged(View v, int position) {
        if (Integer.valueOf(position).equals(v.getTag(R.id.position))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) v).getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
