/*
 * Logs in with the old phone, then walks settings → account safety → change phone. It verifies the
 * old phone with the SMS code the server recorded, then enters the new phone and its code on the
 * bind and verify screens. Both the server's user row and LoginHelper must end up holding the new
 * phone, and assertCentred checks that the two buttons' labels sit in the middle of their buttons.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.widget.EditText;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.BindPhoneActivity;
import com.teldano.module.zhefengle.app.act.GLAccountSafeActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.ModifPhoneActivity;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * Job 24: account security → change phone: the old phone is verified with an SMS code, then the new phone is bound
 * with the code sent to it; the server and the app keep the new phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BindPhoneJobTest {

    @Test
    public void changePhoneVerifiesOldPhoneThenBindsNewOne() {
        String oldPhone = "13900002401";
        String newPhone = "13900002402";
        // Logging in before startToMain means the app starts already logged in as the old phone.
        long userId = AppHost.loginAs(oldPhone).getUserId();
        ShopServer server = AppHost.servers();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserSettingsAct settings = AccountSteps.openSettings(host, main);
        ScreenSteps.tap(settings.findViewById(R.id.account_safe));
        GLAccountSafeActivity safe = host.waitFor(GLAccountSafeActivity.class, 30000);
        AppHost.idle(600);
        ScreenSteps.tap(safe.findViewById(R.id.llModifPhone));
        ModifPhoneActivity verifyOld = host.waitFor(ModifPhoneActivity.class, 30000);

        // The idle lets layout run so that assertCentred reads measured sizes and a built text
        // layout.
        AppHost.idle(600);
        assertCentred(verifyOld.findViewById(R.id.toBind));
        // The count-down button inside the verification block asks for a code; the wait below
        // shows the server recorded one for the old phone.
        ScreenSteps.tap(verifyOld.findViewById(R.id.verification).findViewById(R.id.countDown));
        assertTrue(ScreenSteps.until(() -> server.lastSmsCode(oldPhone) != null, 5000));
        // The code goes into the user_name field of the same verification block.
        ScreenSteps.typeInto(verifyOld.findViewById(R.id.verification).findViewById(R.id.user_name), server.lastSmsCode(oldPhone));
        AppHost.idle(600);
        ScreenSteps.tap(verifyOld.findViewById(R.id.toBind));
        BindPhoneActivity bind = host.waitFor(BindPhoneActivity.class, 30000);

        ScreenSteps.typeInto(bind.findViewById(R.id.phone).findViewById(R.id.user_name), newPhone);
        AppHost.idle(600);
        assertCentred(bind.findViewById(R.id.register));
        ScreenSteps.tap(bind.findViewById(R.id.register));
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        // This is the code sent to the new phone, which is different from the one typed for the
        // old phone.
        ScreenSteps.typeInto(ScreenSteps.first(verify.findViewById(R.id.inputView), EditText.class), server.lastSmsCode(newPhone));

        // The bind screen finishes only after the new phone's code is accepted; the checks below
        // then read the server and the app.
        assertTrue(ScreenSteps.until(() -> bind.isFinishing(), 5000));
        assertEquals(newPhone, server.state().users.get(userId).get("userPhone").getAsString());
        assertEquals(newPhone, LoginHelper.getUserPhone(bind));
    }

    /** The button's label is on screen with its line in the button's middle, across and down. */
    private static void assertCentred(TextView button) {
        assertTrue(ScreenSteps.onScreen(button));
        Layout label = button.getLayout();
        // Compares horizontally: padding-left plus the mean of the first line's left and right
        // edges, against half the width, within 3 px. For a 300 px button, the label's middle must
        // fall between 147 and 153.
        assertEquals(button.getWidth() / 2f, button.getTotalPaddingLeft() + (label.getLineLeft(0) + label.getLineRight(0)) / 2, 3);
        // Compares vertically in the same way, using the top and bottom of the first line against
        // half the height.
        assertEquals(button.getHeight() / 2f, button.getTotalPaddingTop() + (label.getLineTop(0) + label.getLineBottom(0)) / 2f, 3);
    }
}
