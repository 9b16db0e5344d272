/*
 * Checks how the launcher routes outside links to goods detail. It also checks that
 * GLBridgeUtils.setBridge refuses a native link whose h5Url is not valid Base64. Links.open sends
 * the first two links the way the system would. The refusal test calls setBridge directly on the
 * main screen, then confirms that no new activity started and that main is still on top.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.util.GLBridgeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: a link tapped outside the app (the app's scheme with bridge=detail, or the shop's site URL) starts the
 * launcher, which opens the goods detail of the linked goods. A native-page link whose page address is no Base64
 * (bridge=native, h5Url "%%%") is refused: no web page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkJobTest {

    @Test
    public void detailLinkOpensTheLinkedGoods() {
        AppHost host = new AppHost();
        host.startToMain();

        // The shareId of 1003 in the link must reach the detail page's intent as a long extra.
        Links.open(host, "zhefengle://app?bridge=detail&shareId=1003&ref=share");

        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        assertEquals(1003L, detail.getIntent().getLongExtra("shareId", 0));
        ScreenSteps.waitForText(detail.getWindow().getDecorView(), "Nordwind 轻量跑步鞋", 30000);
    }

    @Test
    public void siteLinkOpensTheLinkedGoods() {
        AppHost host = new AppHost();
        host.startToMain();

        // The number after detail& in the site URL must arrive as the shareId, 1002.
        Links.open(host, "https://m.zhefengle.cn/#/detail&1002?ref=site");

        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        assertEquals(1002L, detail.getIntent().getLongExtra("shareId", 0));
    }

    @Test
    public void nativeLinkWithoutAPageAddressOpensNoPage() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();

        String link = "zhefengle://app?bridge=native&h5Url=%%%&h5Title=x";
        // setBridge returns false when it refuses the link.
        assertFalse(GLBridgeUtils.setBridge(main, Uri.parse(link), link));
        AppHost.idle(500);
        // followStarted returns null when nothing was started since its last call.
        assertNull("no page opens", host.followStarted());
        assertEquals(main, host.top());
    }
}
