package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserChangeInformationAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 25: settings → profile; a new nick name is saved to the server when the user leaves the name field.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void newNickNameIsSavedWhenLeavingTheField() {
        long userId = AppHost.loginAs("13900002501").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserSettingsAct settings = AccountSteps.openSettings(host, main);
        ScreenSteps.tap(settings.findViewById(R.id.change_information));
        UserChangeInformationAct profile = host.waitFor(UserChangeInformationAct.class, 30000);

        EditText name = profile.findViewById(R.id.user_name);
        assertEquals("用户2501", name.getText().toString());
        AppHost.idle(600);
        ScreenSteps.typeInto(name, "海淘达人");
        // leaving the field (the framework reports the focus loss) saves the profile
        name.getOnFocusChangeListener().onFocusChange(name, false);

        assertTrue(ScreenSteps.until(() -> "海淘达人".equals(
                AppHost.servers().state().users.get(userId).get("userName").getAsString()), 5000));
        assertTrue(ScreenSteps.until(() -> "海淘达人".equals(LoginHelper.getUserName(profile)), 5000));
    }
}
