package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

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

/** Job 44: an image link (bridge image) opens the large-image viewer (after the privacy consent) on that picture of the server. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewJobTest {

    @Test
    public void imageBridgeLinkOpensTheViewerOnThatPicture() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        String img = AppHost.servers().baseUrl() + "img/post61.png";
        String link = "shopapp://m.shop.example?bridge=image&url=" + Uri.encode(img);
        GLBridgeUtils.setBridge(main, Uri.parse(link), link);
        // the viewer asks for the privacy consent first; after it, the link opens the viewer
        AgreePrivacyActivity consent = host.waitFor(AgreePrivacyActivity.class, 30000);
        ScreenSteps.tap(consent.findViewById(R.id.privacy_sure_btn));
        AppHost.idle(300);
        GLBridgeUtils.setBridge(main, Uri.parse(link), link);
        GLReviewImageActivity viewer = host.waitFor(GLReviewImageActivity.class, 30000);
        ViewPager pager = viewer.findViewById(R.id.hvpPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(ScreenSteps.onScreen(pager));
        assertEquals(img, ((GLReviewImageAdapter) pager.getAdapter()).getItem(0));
    }
}
