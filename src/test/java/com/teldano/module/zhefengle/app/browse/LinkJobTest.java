package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: a link tapped outside the app (the app's scheme with bridge=detail, or the shop's site URL) starts the
 * launcher, which opens the goods detail of the linked goods.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkJobTest {

    @Test
    public void detailLinkOpensTheLinkedGoods() {
        AppHost host = new AppHost();
        host.startToMain();

        Links.open(host, "zhefengle://app?bridge=detail&shareId=1003&ref=share");

        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        assertEquals(1003L, detail.getIntent().getLongExtra("shareId", 0));
        ScreenSteps.waitForText(detail.getWindow().getDecorView(), "Nordwind 轻量跑步鞋", 30000);
    }

    @Test
    public void siteLinkOpensTheLinkedGoods() {
        AppHost host = new AppHost();
        host.startToMain();

        Links.open(host, "https://m.zhefengle.cn/#/detail&1002?ref=site");

        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 30000);
        assertEquals(1002L, detail.getIntent().getLongExtra("shareId", 0));
    }
}
