package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLPermissionsActivity;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.ServerSocket;

import shopserver.ShopState;

/**
 * Jobs 2 and 4 on the main screen's start: the first static resources are taken as the agreed privacy policy,
 * a later policy change on the server asks for consent again; the server's release (the app's own version)
 * brings no update prompt, a newer one is offered until the user ignores it; settings → 检查更新 → 立即更新 downloads it
 * and, once installs from the app are allowed, starts the installer on it; a download that breaks off closes its
 * progress. The runtime permission screen answers granted only when the phone's dialog allows it, not when the user
 * leaves it with back.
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
    public void newerReleaseIsOfferedOnStartIgnoredUntilSettingsInstallsIt() throws Exception {
        ShopState state = AppHost.servers().state();
        JsonObject before = state.release;
        try {
            state.release = before.deepCopy();
            state.release.addProperty("versionCode", 201);
            state.release.addProperty("message", "2.0.1: 新的收银台");
            state.release.addProperty("apkUrl", AppHost.servers().baseUrl() + "apk/zhefengle-201.apk");
            AppHost.loginAs("13900000401");
            GLMainActivity main = new AppHost().startToMain();
            AppHost.idle(1000);

            AlertDialog offer = (AlertDialog) shownDialog();
            assertNotNull(offer);
            ScreenSteps.waitForDialogText("2.0.1: 新的收银台", 5000);
            ScreenSteps.tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
            AppHost.idle(300);
            assertEquals(201, SharedPreferencesUtil.getInstance(main).getIgnoreVersionCode());

            main = restart(main);
            assertNull(shownDialog());

            // settings → 检查更新 offers it again; 立即更新 downloads it (storage allowed)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ScreenSteps.tap(ScreenSteps.findTagged(main.findViewById(R.id.llFooterBar), 4));
            ScreenSteps.tap(main.findViewById(R.id.rlLeftLayout));
            AppHost host = new AppHost();
            host.followStarted();
            UserSettingsAct settings = host.waitFor(UserSettingsAct.class, 30000);
            ScreenSteps.tap(settings.findViewById(R.id.llCheckUpdate));
            ScreenSteps.waitForDialogText("2.0.1: 新的收银台", 5000);
            ScreenSteps.waitForDialogText("立即更新", 5000);
            ScreenSteps.confirmDialog();
            // the phone asks to allow installs from this app; the user allows it and comes back
            assertTrue(ScreenSteps.until(() -> shadowOf(settings).peekNextStartedActivityForResult() != null, 10000));
            Intent allow = shadowOf(settings).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
            shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(settings).receiveResult(allow, Activity.RESULT_CANCELED, null);
            AppHost.idle(300);

            // the installer is started on the downloaded package, shared through the app's FileProvider
            Intent install = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertEquals(settings.getPackageName() + ".FileProvider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream apk = settings.getContentResolver().openInputStream(install.getData())) {
                assertEquals('P', apk.read()); // the server's package (a zip)
            }
        } finally {
            state.release = before;
        }
    }

    @Test
    public void downloadOfAnUpdateThatBreaksOffClosesItsProgress() throws Exception {
        ShopState state = AppHost.servers().state();
        JsonObject before = state.release;
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        try {
            state.release = before.deepCopy();
            state.release.addProperty("versionCode", 202);
            state.release.addProperty("apkUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/apk/zhefengle-202.apk");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            new AppHost().startToMain();
            AppHost.idle(1000);
            ScreenSteps.tap(((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // the package's host takes no connection: the download fails and its progress (正在更新) closes
            assertTrue(ScreenSteps.until(() -> shownDialog() == null, 10000));
        } finally {
            state.release = before;
        }
    }

    @Test
    public void permissionScreenLeftWithBackIsNotTakenAsGranted() {
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        GLPermissionsActivity.startActivityForResult(caller.get(), 8, Manifest.permission.RECORD_AUDIO);
        Intent asked = shadowOf(caller.get()).getNextStartedActivity();
        ActivityController<GLPermissionsActivity> left = Robolectric.buildActivity(GLPermissionsActivity.class, asked).setup();
        left.get().onBackPressed();
        assertTrue(left.get().isFinishing());
        assertNotEquals(GLPermissionsActivity.PERMISSION_GRANTED, shadowOf(left.get()).getResultCode());
        // allowed in the phone's dialog, the screen answers granted
        ActivityController<GLPermissionsActivity> allowed = Robolectric.buildActivity(GLPermissionsActivity.class, asked).setup();
        allowed.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GLPermissionsActivity.PERMISSION_GRANTED, shadowOf(allowed.get()).getResultCode());
        // closed, they leave the app's list of open screens
        left.destroy();
        allowed.destroy();
        caller.destroy();
    }

    /** The main screen finishes and starts again, as the launcher starts it. */
    private static GLMainActivity restart(GLMainActivity main) {
        main.finish();
        AppHost.idle(300);
        AppHost host = new AppHost();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), GLMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.followStarted();
        GLMainActivity again = host.waitFor(GLMainActivity.class, 30000);
        AppHost.idle(1000);
        return again;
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
