/*
 * Tests profile editing from settings against the shop server. The nick-name test types a new name
 * and fires the field's focus-change listener directly, then polls both the server's user row and
 * LoginHelper's stored name. The avatar test puts a photo into the media store, walks the pick,
 * crop and upload chain, and checks pixels at each step with two helpers: drawn renders a view
 * into an ARGB bitmap, and isPhoto tells the photo's red from other colours. A final fresh start
 * of the main screen proves the avatar comes back from the server.
 */
package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.ClipImageActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.PicActivity;
import com.teldano.module.zhefengle.app.act.UserChangeInformationAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.content.PublishPostJobTest;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job 25: settings → profile; a new nick name is saved to the server when the user leaves the name field; a photo
 * picked from the album shows on the crop screen and, cropped, becomes the avatar, on the server too: the user centre
 * shows it after a new start.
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
        // A new user's name is shown as "用户" plus the last four digits of the phone, here 2501.
        assertEquals("用户2501", name.getText().toString());
        AppHost.idle(600);
        ScreenSteps.typeInto(name, "海淘达人");
        // leaving the field (the framework reports the focus loss) saves the profile
        name.getOnFocusChangeListener().onFocusChange(name, false);

        assertTrue(ScreenSteps.until(() -> "海淘达人".equals(
                AppHost.servers().state().users.get(userId).get("userName").getAsString()), 5000));
        // The locally stored name must match the server's too.
        assertTrue(ScreenSteps.until(() -> "海淘达人".equals(LoginHelper.getUserName(profile)), 5000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPhotoShowsOnTheCropScreenAndBecomesTheAvatar() throws Exception {
        AppHost.loginAs("13900002502");
        AppHost host = new AppHost().snapshotsTo(new File("target/screens/profile-avatar"));
        GLMainActivity main = host.startToMain();
        PublishPostJobTest.albumPhoto("avatar.jpg");
        // The test treats media row 1 as the photo albumPhoto has just added.
        Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        UserSettingsAct settings = AccountSteps.openSettings(host, main);
        ScreenSteps.tap(settings.findViewById(R.id.change_information));
        UserChangeInformationAct profile = host.waitFor(UserChangeInformationAct.class, 30000);

        // change avatar → 从相册选择 → the album hands back the picked photo
        ScreenSteps.tap(profile.findViewById(R.id.user_avatar_container));
        PicActivity source = host.waitFor(PicActivity.class, 30000);
        ScreenSteps.tap(source.findViewById(R.id.tv_select));
        // The source picker returns its choice to profile, which then starts the system picker;
        // that picker is read back as the next activity started for a result.
        ScreenSteps.deliverResult(profile, source);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult plays the picker's answer back into profile with the photo's uri, as if
        // the user had picked it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // the crop screen shows the photo inside its frame, at the middle and near the frame's corners
        ClipImageActivity crop = host.waitFor(ClipImageActivity.class, 30000);
        View frame = crop.findViewById(R.id.clipview);
        Bitmap screen = drawn(frame.getRootView());
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        // 24 dp at density 3 is 72 px. For a 1080 px wide frame, half = 540 − 72 = 468, so the
        // points are the centre and two opposite corners 72 px inside the frame; half comes from
        // the width and is also used vertically.
        int inset = (int) (24 * frame.getResources().getDisplayMetrics().density);
        int half = frame.getWidth() / 2 - inset;
        int cx = at[0] + frame.getWidth() / 2;
        int cy = at[1] + frame.getHeight() / 2;
        // Sampling inside the frame avoids the dim mask around it, which isPhoto rejects.
        for (int[] p : new int[][]{{cx, cy}, {cx - half, cy - half}, {cx + half, cy + half}}) {
            assertTrue("not the photo at " + p[0] + "," + p[1], isPhoto(screen.getPixel(p[0], p[1])));
        }

        // 裁剪: the avatar on the profile is the cropped photo
        ScreenSteps.tap(crop.findViewById(R.id.bt_clip));
        ScreenSteps.deliverResult(profile, crop);
        ImageView avatar = profile.findViewById(R.id.user_avatar);
        assertTrue(ScreenSteps.onScreen(avatar));
        // The avatar is expected to hold a BitmapDrawable, and its middle pixel must be the
        // photo's red.
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertTrue(isPhoto(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));

        // the cropped photo is uploaded and saved as the avatar: after a new start the user centre draws it, loaded
        // from its address on the server
        ScreenSteps.waitForToast("头像上传成功", 10000);
        AppHost.idle(1000);
        // Finishing main and starting a new GLMainActivity from the application context with
        // NEW_TASK gives a fresh start; followStarted lets the new AppHost pick up that activity.
        main.finish();
        AppHost.idle(300);
        AppHost again = new AppHost();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), GLMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        again.followStarted();
        GLMainActivity restarted = again.waitFor(GLMainActivity.class, 30000);
        AccountSteps.openUserCentre(restarted);
        View centreAvatar = restarted.findViewById(R.id.ivAvatar);
        assertTrue(ScreenSteps.onScreen(centreAvatar));
        // the photo, opaque (the old avatar, the server's half-clear red dot, would blend with the red header)
        assertTrue("the user centre does not draw the new avatar", ScreenSteps.until(() -> {
            Bitmap drawn = drawn(centreAvatar);
            int middle = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
            return Color.alpha(middle) == 255 && isPhoto(middle);
        }, 15000));
    }

    /** The photo's colour (a JPEG's red), not the page's white, the dim mask or black. */
    private static boolean isPhoto(int pixel) {
        return Color.red(pixel) > 180 && Color.green(pixel) < 90 && Color.blue(pixel) < 90;
    }

    /** The view as the screen draws it. */
    private static Bitmap drawn(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
