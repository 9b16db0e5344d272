/*
 * Drives the app under Robolectric on a 360x640 dp xxhdpi screen to check two ways into activity
 * pages: a tap on the home tab's timed image, and a pavilion link sent through Links as if tapped
 * outside the app. Each test starts the app to its main screen through AppHost, waits for the
 * target activity, then reads texts and view positions from its window. assertTitleBarWholeAtTop
 * is also called by EditorRecommendJobTest, so a change to it changes both pages' checks.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLMoreActiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;

/**
 * Job 11: the home tab's timed activity image opens the activity page, which shows the server's activity
 * (activity/official/activity_official_detail.html): its title, goods count and goods. A pavilion link
 * (bridge=nationalPavilion) opens the activity list (index/author_activity_list.html), a row for each activity with its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageJobTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeActivityImageOpensTheActivityWithItsGoods() {
        // Screens of this run go under target/screens/activity-page; the second test builds its
        // host without snapshotsTo.
        AppHost host = new AppHost().snapshotsTo(new File("target/screens/activity-page"));
        GLMainActivity main = host.startToMain();
        // The tap on flView happens only once the home pager shows a goods title, that is, once
        // the home feed has loaded.
        ScreenSteps.waitForText(main.findViewById(R.id.vpPager), "Lumen 保湿修护面霜 50ml", 30000);
        ScreenSteps.tap(main.findViewById(R.id.flView));

        GLActiveDetailNewActivity page = host.waitFor(GLActiveDetailNewActivity.class, 30000);
        View screen = page.getWindow().getDecorView();
        // The message lists every text on the screen, so a failed wait shows what the page showed
        // instead.
        assertNotNull(ScreenSteps.texts(screen).toString(), ScreenSteps.waitForText(screen, "春季特卖", 30000));
        assertNotNull(ScreenSteps.shownText(screen, "3 款活动商品"));
        assertTitleBarWholeAtTop(page);
        // the user scrolls the header away to see the goods
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        // urvList wraps the list; first picks out the first RecyclerView under it, the one whose
        // rows are read below.
        RecyclerView goods = ScreenSteps.first(page.findViewById(R.id.urvList), RecyclerView.class);
        ScreenSteps.waitForText(goods, "Aurora 真丝印花连衣裙", 30000);
        // the user scrolls the list through: its rows hold the activity's goods and no other
        Set<String> rows = ScreenSteps.listTexts(goods);
        // The Lumen cream is a home-feed goods, so finding no Lumen text shows the rows are the
        // activity's goods and not the home feed's.
        assertTrue(rows.toString(), ScreenSteps.anyContains(rows, "Aurora 纯棉圆领T恤"));
        assertFalse(rows.toString(), ScreenSteps.anyContains(rows, "Lumen"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pavilionLinkOpensTheActivityListWithEachActivitysGoods() {
        AppHost host = new AppHost();
        host.startToMain();
        // The list address is built from the test servers' base URL, so the page loads from the
        // same server as the rest of the run.
        String list = AppHost.servers().baseUrl() + "index/author_activity_list.html";
        // The title is URI-encoded because it holds Chinese characters, and moreUrl carries the
        // address as URL-safe Base64 without padding.
        Links.open(host, "zhefengle://app?bridge=nationalPavilion&layoutType=0&title=" + Uri.encode("活动列表")
                + "&moreUrl=" + Base64.getUrlEncoder().withoutPadding().encodeToString(list.getBytes(StandardCharsets.UTF_8)));

        GLMoreActiveActivity page = host.waitFor(GLMoreActiveActivity.class, 30000);
        // The title passed in the link must show on the page.
        assertNotNull(ScreenSteps.shownText(page.getWindow().getDecorView(), "活动列表"));
        RecyclerView rows = ScreenSteps.first(page.findViewById(R.id.urvList), RecyclerView.class);
        // the first row: 春季特卖's goods; further down 轻奢精选's
        ScreenSteps.waitForText(rows, "Aurora 真丝印花连衣裙", 30000);
        Set<String> texts = ScreenSteps.listTexts(rows);
        assertTrue(texts.toString(), ScreenSteps.anyContains(texts, "Aurora 纯棉圆领T恤"));
        assertTrue(texts.toString(), ScreenSteps.anyContains(texts, "Nordwind 商务牛皮鞋"));
        // each poster has the same margin left and right
        rows.scrollToPosition(0);
        AppHost.idle(50);
        View poster = rows.findViewById(R.id.ivOvserseaActivePic);
        int[] at = new int[2];
        poster.getLocationInWindow(at);
        // The right margin is the window width minus the poster's left minus its width; a 1080 px
        // window with a poster at x=30 that is 1020 px wide gives 30, equal to the left margin.
        assertEquals(page.getWindow().getDecorView().getWidth() - at[0] - poster.getWidth(), at[0]);
        // a goods title shows whole in its card, to its last character
        TextView title = ScreenSteps.shownText(rows, "Aurora 真丝印花连衣裙");
        Rect seen = new Rect();
        assertTrue(title.getGlobalVisibleRect(seen));
        // A visible rect as wide as the view means neither end of the title is clipped.
        assertEquals(title.getWidth(), seen.width());
        // The last laid-out line must end at the text's length, so no character is dropped after
        // it.
        assertEquals(title.getText().length(), title.getLayout().getLineEnd(title.getLineCount() - 1));
    }

    /** The title bar's back icon shows whole, the bar starts at the top and the page's first row right under it. */
    static void assertTitleBarWholeAtTop(Activity page) {
        View bar = page.findViewById(R.id.toolbar);
        View back = bar.findViewById(R.id.rlLeftLayout);
        Rect seen = new Rect();
        assertTrue(back.getGlobalVisibleRect(seen));
        // A visible height equal to the full height means the back icon is not cut at its top or
        // bottom.
        assertEquals(back.getHeight(), seen.height());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // A window y of 0 puts the bar at the very top, with no band above it.
        assertEquals(0, at[1]);
        page.findViewById(R.id.filtrate_banner).getLocationInWindow(at);
        // filtrate_banner starting exactly at the bar's height leaves no gap between the bar and
        // the first row.
        assertEquals(bar.getHeight(), at[1]);
    }
}
