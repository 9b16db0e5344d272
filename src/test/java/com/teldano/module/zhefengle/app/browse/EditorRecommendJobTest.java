package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: an editor-recommendation link (bridge=editorRecom) opens the recommendation page, which shows the
 * server's recommendation (detail/haitao_recommend.html) and its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorRecommendJobTest {

    @Test
    public void editorRecommendationLinkShowsItsGoods() {
        AppHost host = new AppHost();
        host.startToMain();

        Links.open(host, "zhefengle://app?bridge=editorRecom&editorId=31");

        GLSeriesRecommendNewActivity page = host.waitFor(GLSeriesRecommendNewActivity.class, 30000);
        View screen = page.getWindow().getDecorView();
        assertNotNull(Views.texts(screen).toString(), Views.waitForText(screen, "春季特卖", 30000));
        // the user scrolls the header away to see the goods
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        View goods = page.findViewById(R.id.urvList);
        assertNotNull(Views.texts(goods).toString(), Views.waitForText(goods, "Aurora 真丝印花连衣裙", 30000));
        assertNotNull(Views.shownText(goods, "Aurora 纯棉圆领T恤"));
        assertNull(Views.shownText(goods, "Lumen"));
    }
}
