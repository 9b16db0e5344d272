/*
 * Tests adding the first real-name record from settings. With no record on the server, the
 * settings row opens the add form directly. The test fills in name, ID number and phone, loads one
 * album photo, and feeds it to both ID-card sides through the same pick dialog, waiting each time
 * for that side's uploaded label. After saving it checks the server's stored record, the upload
 * addresses, the toast, and the list screen that follows.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.DetailCertificationActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.NameCertificationActivity;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.content.PublishPostJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopState;

/**
 * Job 29: with no real-name record, settings → real name opens the add form, with the ID card's two sides picked from
 * the album and uploaded; the saved record, with the photos' addresses, is on the server and the list screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {

    @Test
    public void firstRealNameIsAddedAndListed() throws Exception {
        long userId = AppHost.loginAs("13900002901").getUserId();
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserSettingsAct settings = AccountSteps.openSettings(host, main);
        // With no record yet, the row leads straight to the add form rather than the list.
        ScreenSteps.tap(settings.findViewById(R.id.nameCertification));
        DetailCertificationActivity detail = host.waitFor(DetailCertificationActivity.class, 30000);

        ScreenSteps.typeInto(detail.findViewById(R.id.etName), "李四");
        ScreenSteps.typeInto(detail.findViewById(R.id.etIdCard), "11010519491231002X");
        ScreenSteps.typeInto(detail.findViewById(R.id.etPhone), "13900002901");
        // the ID card's two sides from the album: each photo is uploaded and its side reads as uploaded
        PublishPostJobTest.albumPhoto("idcard.jpg");
        // Front, then back; each pass ends only when that side's uploaded label shows, so the
        // second pick starts after the first upload has finished.
        for (int side : new int[]{R.id.ivFont, R.id.ivBackGround}) {
            ScreenSteps.tap(detail.findViewById(side));
            ScreenSteps.tapText(ScreenSteps.shownDialog().getWindow().getDecorView(), "从相册选择");
            // The dialog's album choice starts the system picker for a result, and receiveResult
            // hands the photo's uri back as if the user had picked it.
            Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
            shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
            ScreenSteps.waitForText(detail.getWindow().getDecorView(), side == R.id.ivFont ? "已上传人像面" : "已上传国徽面", 10000);
        }
        AppHost.idle(600);
        ScreenSteps.tapText(detail.getWindow().getDecorView(), "保存");

        ShopState state = AppHost.servers().state();
        // Polls until the server holds at least one record for this user, then reads the first
        // one.
        assertTrue(ScreenSteps.until(() -> !state.listOf(state.realNames, userId).isEmpty(), 5000));
        List<JsonObject> saved = state.listOf(state.realNames, userId);
        assertEquals("李四", saved.get(0).get("name").getAsString());
        // The record is stored as selected (1), being the user's only one.
        assertEquals(1, saved.get(0).get("selected").getAsInt());
        for (String side : new String[]{"idCardFront", "idCardBack"}) {
            // Both photo fields hold addresses on the upload host, so the images were uploaded
            // rather than saved as local uris.
            assertTrue(saved.get(0).get(side).getAsString().startsWith("http://" + AppHost.servers().uploadHost() + "/"));
        }
        ScreenSteps.waitForToast("保存成功", 5000);
        // After the save toast the list screen opens, and it must show the new name.
        NameCertificationActivity list = host.waitFor(NameCertificationActivity.class, 30000);
        View rows = list.findViewById(R.id.name_certification_list);
        ScreenSteps.waitForText(rows, "李四", 5000);
    }
}
