/*
 * Drives the app from the main screen through an image bridge link to the full-screen picture
 * viewer, then through the viewer's long-press save menu. The same link is delivered twice: the
 * first delivery raises the privacy-consent screen, and once consent is given the second delivery
 * opens the viewer. The test checks that the viewer's pager holds exactly the one server picture
 * address. It then checks that saving writes one decodable image into the app's external pictures
 * folder.
 */
package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLReviewImageActivity;
import com.teldano.module.zhefengle.app.adapter.GLReviewImageAdapter;
import com.teldano.module.zhefengle.app.util.GLBridgeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job 44: an image link (bridge image) opens the large-image viewer (after the privacy consent) on that picture of the server;
 * 保存图片 (a long press) saves the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewJobTest {

    @Test
    public void imageBridgeLinkOpensTheViewerOnThatPicture() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        String img = AppHost.servers().baseUrl() + "img/post61.png";
        // The picture address is URL-encoded so its own slashes and colon stay inside the url
        // query parameter.
        String link = "shopapp://m.shop.example?bridge=image&url=" + Uri.encode(img);
        GLBridgeUtils.setBridge(main, Uri.parse(link), link);
        // the viewer asks for the privacy consent first; after it, the link opens the viewer
        AgreePrivacyActivity consent = host.waitFor(AgreePrivacyActivity.class, 30000);
        ScreenSteps.tap(consent.findViewById(R.id.privacy_sure_btn));
        AppHost.idle(300);
        // The link is resent because the first delivery ended at the consent screen; without this
        // step the viewer never starts and waitFor runs out its 30 s.
        GLBridgeUtils.setBridge(main, Uri.parse(link), link);
        GLReviewImageActivity viewer = host.waitFor(GLReviewImageActivity.class, 30000);
        ViewPager pager = viewer.findViewById(R.id.hvpPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(ScreenSteps.onScreen(pager));
        assertEquals(img, ((GLReviewImageAdapter) pager.getAdapter()).getItem(0));

        // a long press on the picture offers 保存图片; the picture is saved to the app's pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The press is held 200 ms past the system long-press timeout, so a long click fires
        // rather than a tap.
        ScreenSteps.press(pager.findViewById(R.id.pvImage), ViewConfiguration.getLongPressTimeout() + 200);
        ScreenSteps.tapText(viewer.getWindow().getDecorView(), "保存图片");
        ScreenSteps.waitForText(viewer.getWindow().getDecorView(), "图片下载成功", 10000);
        // Expecting exactly one file assumes the pictures folder held none before this save.
        File[] saved = viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }
}
