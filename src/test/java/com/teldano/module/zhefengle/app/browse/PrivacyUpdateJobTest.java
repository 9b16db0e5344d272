package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopState;

/**
 * Jobs 2 and 4 on the main screen's start: the first static resources are taken as the agreed privacy policy,
 * a later policy change on the server asks for consent again; the server's release (the app's own version)
 * brings no update prompt, a newer one is offered until the user ignores it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyUpdateJobTest {

    @Test
    public void changedPrivacyPolicyAsksForConsentOnTheNextStartAndAgreeingKeepsIt() {
        ShopState state = AppHost.servers().state();
        String before = state.privacyChangeTime;
        try {
            GLMainActivity main = new AppHost().startToMain();
            AppHost.idle(1000);
            // first start: no consent dialog, no update prompt
            assertNull(shownDialog());
            assertFalse(main.isFinishing());

            state.privacyChangeTime = "2026-12-01 00:00:00";
            restart(main);

            AlertDialog consent = (AlertDialog) shownDialog();
            assertNotNull(consent);
            ScreenSteps.tap(consent.getButton(DialogInterface.BUTTON_POSITIVE));
            AppHost.idle(300);
            assertFalse(consent.isShowing());
            assertEquals("2026-12-01 00:00:00", LoginHelper.getPrivacyTime());
            assertTrue(LoginHelper.getIsPrivacy());
            assertFalse(LoginHelper.isShowPrivacy());
        } finally {
            state.privacyChangeTime = before;
        }
    }

    @Test
    public void newerReleaseIsOfferedOnStartAndIgnoringItKeepsTheNextStartQuiet() {
        ShopState state = AppHost.servers().state();
        JsonObject before = state.release;
        try {
            state.release = before.deepCopy();
            state.release.addProperty("versionCode", 201);
            state.release.addProperty("message", "2.0.1: 新的收银台");
            GLMainActivity main = new AppHost().startToMain();
            AppHost.idle(1000);

            AlertDialog offer = (AlertDialog) shownDialog();
            assertNotNull(offer);
            ScreenSteps.waitForDialogText("2.0.1: 新的收银台", 5000);
            ScreenSteps.tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
            AppHost.idle(300);
            assertEquals(201, SharedPreferencesUtil.getInstance(main).getIgnoreVersionCode());

            restart(main);
            assertNull(shownDialog());
        } finally {
            state.release = before;
        }
    }

    /** The main screen finishes and starts again, as the launcher starts it. */
    private static void restart(GLMainActivity main) {
        main.finish();
        AppHost.idle(300);
        AppHost host = new AppHost();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), GLMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.followStarted();
        host.waitFor(GLMainActivity.class, 30000);
        AppHost.idle(1000);
    }

    private static Dialog shownDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
