/*
 * Tests logout from settings. After the dialog is confirmed, the logout is checked locally and the
 * settings screen must finish with RESULT_CODE_LOGOUT. Only once that result reaches the main
 * activity does main switch to the home tab. The user centre's settings gate must then lead to
 * consent or login again.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 26: a logged-in user opens settings from the user centre and logs out; the main screen goes back to the
 * home tab and the user centre's gates ask for login again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutJobTest {

    @Test
    public void logoutFromSettingsReturnsToHomeLoggedOut() {
        AppHost.loginAs("13900002601");
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserSettingsAct settings = AccountSteps.openSettings(host, main);
        ScreenSteps.tap(settings.findViewById(R.id.logout_btn));
        // The logout button only asks; confirming the dialog is what logs out.
        ScreenSteps.confirmDialog();

        assertFalse(LoginHelper.isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(UserSettingsAct.RESULT_CODE_LOGOUT, org.robolectric.Shadows.shadowOf(settings).getResultCode());
        ScreenSteps.deliverResult(main, settings);
        assertEquals(0, main.getSelectedTab());
        // After logout the stored token reads back as an empty string.
        assertEquals("", LoginHelper.getToken(main));
        // the user-centre gates ask for login again
        AccountSteps.openUserCentre(main);
        ScreenSteps.tap(main.findViewById(R.id.rlLeftLayout));
        // Either consent or login may open, depending on whether consent was already given in this
        // run.
        host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000);
    }
}
