/*
 * Checks that an editor-recommendation link, sent through the launcher by Links, opens
 * GLSeriesRecommendNewActivity with its recommendation and goods. After the page shows its title
 * text, the test reuses ActivityPageJobTest's title-bar check. It then collapses the header and
 * reads the goods list the way that test does.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Set;

/**
 * Job 12: an editor-recommendation link (bridge=editorRecom) opens the recommendation page, which shows the
 * server's recommendation (detail/haitao_recommend.html) and its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorRecommendJobTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorRecommendationLinkShowsItsGoods() {
        // Screens of this run go under target/screens/editor-recommend.
        AppHost host = new AppHost().snapshotsTo(new File("target/screens/editor-recommend"));
        host.startToMain();

        // Links.open fails first if the link does not resolve to the launcher.
        Links.open(host, "zhefengle://app?bridge=editorRecom&editorId=31");

        GLSeriesRecommendNewActivity page = host.waitFor(GLSeriesRecommendNewActivity.class, 30000);
        View screen = page.getWindow().getDecorView();
        // The message lists every text on the screen, so a failed wait shows what was there.
        assertNotNull(ScreenSteps.texts(screen).toString(), ScreenSteps.waitForText(screen, "春季特卖", 30000));
        ActivityPageJobTest.assertTitleBarWholeAtTop(page);
        // the user scrolls the header away to see the goods
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        // The first RecyclerView under urvList holds the goods rows.
        RecyclerView goods = ScreenSteps.first(page.findViewById(R.id.urvList), RecyclerView.class);
        ScreenSteps.waitForText(goods, "Aurora 真丝印花连衣裙", 30000);
        // the user scrolls the list through: its rows hold the activity's goods and no other
        Set<String> rows = ScreenSteps.listTexts(goods);
        // The T-shirt must be found among the rows, and it is further down the list than the dress
        // waited for above.
        assertTrue(rows.toString(), ScreenSteps.anyContains(rows, "Aurora 纯棉圆领T恤"));
        // The Lumen goods are on the home feed, so their absence shows the rows are this
        // recommendation's goods only.
        assertFalse(rows.toString(), ScreenSteps.anyContains(rows, "Lumen"));
    }
}
